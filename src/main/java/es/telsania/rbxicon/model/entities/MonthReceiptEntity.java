/*
 * Serializable per-service entry of a month chart. Every value, amounts included, is kept as a
 * String and stored by its setter without parsing or checks.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Importe de un servicio (recibo) dentro de un mes de la grafica; color en formato "#RRGGBB".
 */
public class MonthReceiptEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Text, so a reader must parse it before doing arithmetic; an empty or malformed value fails
	 * only at that point.
	 */
	private String amount;
	private String color;
	private String maxAmount;
	private String minAmount;
	private String month;
	private String receiptNumber;
	private String reference;
	private String year;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Stored as given; nothing here checks the #RRGGBB form, so a bad value only shows up where
	 * the colour is parsed.
	 */
	public void setColor(String color) {
		this.color = color;
	}

	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
