package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Plain serializable holder. Every field stays null until its setter runs, and nothing is parsed
 * or checked here, so dateChange keeps whatever text it was given.
 */
public class AccountChangesEntity implements Serializable {

	/**
	 * The serialized form is tied to this fixed value. Data written before a field is added still
	 * reads back, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String reference
	 */
	private String reference;

	/**
	 * String dateChange
	 */
	private String dateChange;

	/**
	 * String issuer
	 */
	private String issuer;

	/**
	 * String previousAccount
	 */
	private String previousAccount;

	/**
	 * String newAccount
	 */
	private String newAccount;

	/**
	 * String alias
	 */
	private String alias;

	/**
	 * @return the issuer
	 */
	public String getIssuer() {
		return issuer;
	}

	/**
	 * @param issuer the issuer to set
	 */
	public void setIssuer(final String issuer) {
		this.issuer = issuer;
	}

	/**
	 * @return the dateChange
	 */
	public String getDateChange() {
		return dateChange;
	}

	/**
	 * @param dateChange the dateChange to set
	 */
	public void setDateChange(final String dateChange) {
		this.dateChange = dateChange;
	}

	/**
	 * @return the newAccount
	 */
	public String getNewAccount() {
		return newAccount;
	}

	/**
	 * @param newAccount the newAccount to set
	 */
	public void setNewAccount(final String newAccount) {
		this.newAccount = newAccount;
	}

	/**
	 * @return the previousAccount
	 */
	public String getPreviousAccount() {
		return previousAccount;
	}

	/**
	 * @param previousAccount the previousAccount to set
	 */
	public void setPreviousAccount(final String previousAccount) {
		this.previousAccount = previousAccount;
	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * @param reference the reference to set
	 */
	public void setReference(final String reference) {
		this.reference = reference;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(final String alias) {
		this.alias = alias;
	}
}
