/*
 * Serializable form state for contacting an issuer. It holds the issuer id and name, the how,
 * contactType and type values, mail, phone, a request number and a comment, each as a string with
 * a getter and setter. Nothing here validates the values or links them to each other.
 */
package es.telsania.rbxicon.model.screens;

import java.io.Serializable;

/**
 * Modelo de la gestion (contacto) con un emisor.
 */
public class IssuerManagementModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String comment;
	/**
	 * contactType, how and type are three separate fields; setting one does not change the others.
	 */
	private String contactType;
	private String how;
	private String issuerId;
	private String issuerName;
	private String mail;
	/**
	 * Kept as text, so leading zeros or non-digit characters survive exactly as given.
	 */
	private String numrequest;
	private String phone;
	private String type;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public String getHow() {
		return how;
	}

	public void setHow(String how) {
		this.how = how;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getNumrequest() {
		return numrequest;
	}

	public void setNumrequest(String numrequest) {
		this.numrequest = numrequest;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
