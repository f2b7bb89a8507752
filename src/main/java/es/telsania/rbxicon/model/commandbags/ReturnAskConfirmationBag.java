/*
 * Serializable state of the confirmation step for returning a receipt: the receipt, its account,
 * issuer and texts, two amounts and the chosen reason. The accessors store and return values
 * unchanged, so every field keeps its default (null, 0.0 or 0) until set.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

/**
 * Datos de confirmacion de la devolucion de un recibo (ultimo o proximo).
 * reasonToSend es el motivo elegido en pantalla (0 = el primero).
 */
public class ReturnAskConfirmationBag extends OperativeBag implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * amount and cost are doubles that read 0.0 until set, so an unset value cannot be told from a
	 * zero one.
	 */
	private double amount;
	private String concept;
	private double cost;
	private String date;
	private String holder;
	private String info;
	private String issuer;
	private String issuerId;
	/**
	 * reason is text while reasonToSend is an index; the bag keeps them apart and does not check
	 * that they agree.
	 */
	private String reason;
	/**
	 * As an int it defaults to 0, so a bag whose index was never set points at the first reason.
	 */
	private int reasonToSend;
	/**
	 * Serializing also writes this receipt, which needs ReceiptEntity to be serializable when it
	 * is set.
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

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getReasonToSend() {
		return reasonToSend;
	}

	public void setReasonToSend(int reasonToSend) {
		this.reasonToSend = reasonToSend;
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
