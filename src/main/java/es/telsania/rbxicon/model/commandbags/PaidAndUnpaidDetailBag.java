/*
 * Holds ten string fields for a paid and unpaid order detail view, among them issuer, account,
 * reference, data and several ref values. Each field starts null and is set and read only through
 * its plain setter and getter, with no parsing, trimming or checks.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

public class PaidAndUnpaidDetailBag implements Serializable{
	private static final long serialVersionUID = 1L;
	private String issuer;
	private String account;
	private String reference;
	/**
	 * data and orderData are separate fields, so setting one leaves the other unchanged.
	 */
	private String data;
	private String orderData;
	private String refOrder;
	/**
	 * Each ref field is an independent string; none is derived from issuer, account or reference.
	 */
	private String refCuenta;
	private String senyal;
	private String refIndpone;
	private String refNombreEmisor;
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getIssuer() {
		return issuer;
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
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getOrderData() {
		return orderData;
	}
	public void setOrderData(String orderData) {
		this.orderData = orderData;
	}
	public String getRefOrder() {
		return refOrder;
	}
	public void setRefOrder(String refOrder) {
		this.refOrder = refOrder;
	}
	public String getRefCuenta() {
		return refCuenta;
	}
	public void setRefCuenta(String refCuenta) {
		this.refCuenta = refCuenta;
	}
	public String getSenyal() {
		return senyal;
	}
	public void setSenyal(String senyal) {
		this.senyal = senyal;
	}
	public String getRefIndpone() {
		return refIndpone;
	}
	public void setRefIndpone(String refIndpone) {
		this.refIndpone = refIndpone;
	}
	public String getRefNombreEmisor() {
		return refNombreEmisor;
	}
	public void setRefNombreEmisor(String refNombreEmisor) {
		this.refNombreEmisor = refNombreEmisor;
	}


}
