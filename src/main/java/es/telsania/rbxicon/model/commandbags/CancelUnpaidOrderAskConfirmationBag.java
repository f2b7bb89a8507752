/*
 * Serializable holder of the account, issuer and reference of an unpaid order, each stored exactly
 * as its setter receives it.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Datos de confirmacion de la cancelacion de una orden impagada.
 */
public class CancelUnpaidOrderAskConfirmationBag extends OperativeBag implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three are Strings and stay null until set.
	 */
	private String account;
	private String issuer;
	private String reference;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
