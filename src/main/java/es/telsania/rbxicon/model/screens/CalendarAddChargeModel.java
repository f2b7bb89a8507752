/*
 * Serializable form state for adding a charge to the calendar. It holds the amount, date, issuer,
 * comments, charge id and six separate iban strings as text, plus a public AccountsListBag for the
 * account picker. Every setter stores its value as typed, with no validation.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.AccountsListBag;

import java.io.Serializable;

/**
 * Modelo de la pantalla de anyadir un cargo al calendario.
 */
public class CalendarAddChargeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Cuentas para el selector
	 */
	public AccountsListBag accountsbag = new AccountsListBag();

	/**
	 * Kept as typed text, so parsing and range checks are left to whoever reads it.
	 */
	private String amount;
	private String chargeID;
	private String comments;
	private String date;
	/**
	 * The six iban fields are independent; nothing here joins them or checks them against each
	 * other.
	 */
	private String iban1;
	private String iban2;
	private String iban3;
	private String iban4;
	private String iban5;
	private String iban6;
	private String issuer;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setChargeID(String chargeID) {
		this.chargeID = chargeID;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIban1() {
		return iban1;
	}

	public void setIban1(String iban1) {
		this.iban1 = iban1;
	}

	public String getIban2() {
		return iban2;
	}

	public void setIban2(String iban2) {
		this.iban2 = iban2;
	}

	public String getIban3() {
		return iban3;
	}

	public void setIban3(String iban3) {
		this.iban3 = iban3;
	}

	public String getIban4() {
		return iban4;
	}

	public void setIban4(String iban4) {
		this.iban4 = iban4;
	}

	public String getIban5() {
		return iban5;
	}

	public void setIban5(String iban5) {
		this.iban5 = iban5;
	}

	public String getIban6() {
		return iban6;
	}

	public void setIban6(String iban6) {
		this.iban6 = iban6;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
}
