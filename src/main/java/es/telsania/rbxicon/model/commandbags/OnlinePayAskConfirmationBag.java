/*
 * Serializable holder of the receipt to pay online, plus the account, issuer, concept, reference
 * and amount shown while confirming; the accessors store and return values unchanged.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

/**
 * Datos de confirmacion del pago online de un recibo.
 */
public class OnlinePayAskConfirmationBag extends OperativeBag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String concept;
	private String issuer;
	/**
	 * Serializing the bag writes this receipt too, so ReceiptEntity must be serializable when it
	 * is set.
	 */
	private ReceiptEntity receipt;
	private String reference;
	/**
	 * The amount is kept as text, so it carries whatever formatting the caller set.
	 */
	private String strAmount;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public ReceiptEntity getReceipt() {
		return receipt;
	}

	public void setReceipt(ReceiptEntity receipt) {
		this.receipt = receipt;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getStrAmount() {
		return strAmount;
	}

	public void setStrAmount(String strAmount) {
		this.strAmount = strAmount;
	}
}
