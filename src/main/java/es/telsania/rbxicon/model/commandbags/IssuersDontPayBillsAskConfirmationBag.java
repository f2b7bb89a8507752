/*
 * Stores every field, amount and price included, as a String that is set and read back unchanged,
 * so amounts keep whatever formatting the caller gave them.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Datos de confirmacion de no pagar las facturas de un emisor. price empieza como "".
 */
public class IssuersDontPayBillsAskConfirmationBag extends OperativeBag implements Serializable {

	/**
	 * Kept at 1L; changing it stops older serialized bags from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Unlike price, amount has no initializer and stays null until set.
	 */
	private String amount;
	private String issuer;
	private String price = "";
	private String reference;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
