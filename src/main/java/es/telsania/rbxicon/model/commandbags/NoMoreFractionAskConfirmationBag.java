/*
 * Serializable holder of the account, holder, issuer, issuer id, reference and state for
 * confirming that fractioning stops, with plain accessors and no checks.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Datos de confirmacion de dejar de fraccionar.
 */
public class NoMoreFractionAskConfirmationBag extends OperativeBag implements Serializable {

	/**
	 * Kept at 1L; changing it makes older serialized bags fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All six fields are Strings and stay null until their setters run.
	 */
	private String account;
	private String holder;
	private String issuer;
	private String issuerid;
	private String reference;
	private String state;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getHolder() {
		return holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getIssuerid() {
		return issuerid;
	}

	public void setIssuerid(String issuerid) {
		this.issuerid = issuerid;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setState(String state) {
		this.state = state;
	}
}
