/*
 * Serializable row of the paid and unpaid orders list. It holds six string values, each with a
 * plain getter and setter, and all are null until set. The class has no paid or unpaid flag of its
 * own.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Orden de pago o impago de la lista de ordenes.
 */
public class PaidAndUnpaidOrdersEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String issuer;
	/**
	 * refAccount, refOrder and reference are independent fields; each setter writes only its own
	 * value.
	 */
	private String refAccount;
	private String refNombreEmisor;
	private String refOrder;
	private String reference;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getRefAccount() {
		return refAccount;
	}

	public void setRefAccount(String refAccount) {
		this.refAccount = refAccount;
	}

	public String getRefNombreEmisor() {
		return refNombreEmisor;
	}

	public void setRefNombreEmisor(String refNombreEmisor) {
		this.refNombreEmisor = refNombreEmisor;
	}

	public String getRefOrder() {
		return refOrder;
	}

	public void setRefOrder(String refOrder) {
		this.refOrder = refOrder;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
