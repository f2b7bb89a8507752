/*
 * Serializable holder whose fields are set one by one through plain setters and read back
 * unchanged; nothing here validates them or derives one from another.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

/**
 * Datos de confirmacion de la cancelacion de un pago.
 */
public class CancelPayAskConfirmationBag extends OperativeBag implements Serializable {

	/**
	 * Kept at 1L; changing it breaks deserializing bags saved with the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * A double that reads 0.0 until setAmount runs.
	 */
	private double amount;
	private String concept;
	private String issuer;
	/**
	 * Serializing the bag also writes this receipt, so ReceiptEntity must be serializable when
	 * set, or writing fails with NotSerializableException.
	 */
	private ReceiptEntity receipt;
	private String reference;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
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
}
