/*
 * Holds the data of the confirmation step that avoids a receipt's refund in one serializable
 * object: the receipt itself, the account, issuer and text fields, two amounts, and the ask and
 * confirm action strings. Every field goes through a plain getter and setter that store and return
 * the value unchanged, with no checks and nothing derived. A field is therefore null, or 0.0 for
 * the numbers, until its setter runs.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

/**
 * Datos de confirmacion para evitar la devolucion de un recibo.
 * strAsk y strConfirm son las acciones de peticion y de confirmacion (ultimo o proximo recibo).
 */
public class AvoidRefundReceiptAskConfirmationBag extends OperativeBag implements Serializable {

	/**
	 * Fixed at 1L so serialized copies still match after compatible field changes; changing it
	 * makes bags serialized earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * amount and price are doubles that read 0.0 until set, so an unset value looks the same as a
	 * real zero.
	 */
	private double amount;
	private String concept;
	private String date;
	private String holder;
	private String information;
	private String issuer;
	private String issuerid;
	private double price;
	private String reason;
	/**
	 * Serializing the bag also writes this receipt, which fails with NotSerializableException
	 * unless ReceiptEntity is serializable whenever the field is non-null.
	 */
	private ReceiptEntity receipt;
	private String reference;
	private String strAsk;
	private String strConfirm;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHolder() {
		return holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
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

	public String getStrAsk() {
		return strAsk;
	}

	public void setStrAsk(String strAsk) {
		this.strAsk = strAsk;
	}

	public String getStrConfirm() {
		return strConfirm;
	}

	public void setStrConfirm(String strConfirm) {
		this.strConfirm = strConfirm;
	}
}
