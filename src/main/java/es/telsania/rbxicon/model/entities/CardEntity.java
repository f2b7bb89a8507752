/*
 * Serializable value for a card or account offered for choice, with text fields and one numeric
 * amount read and written through accessors. It does no checking or formatting of its own.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Tarjeta o cuenta que se puede elegir en una operativa. Los textos empiezan a null y el importe a 0.0.
 */
public class CardEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Kept as a double, unlike the text amounts elsewhere, so whoever shows it picks the decimal
	 * places. Binary floating point cannot hold most cent values exactly; for example, 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double amount;
	private String holder;
	private String id;
	private String name;
	private String number;
	private String refAccount;
	private String refVal;
	private String state;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public double getAmount() {
		return amount;
	}

	/**
	 * Stored as given with no range check, so a negative or zero amount is kept unchanged.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRefAccount() {
		return refAccount;
	}

	public void setRefAccount(String refAccount) {
		this.refAccount = refAccount;
	}

	public String getRefVal() {
		return refVal;
	}

	public void setRefVal(String refVal) {
		this.refVal = refVal;
	}

	public void setState(String state) {
		this.state = state;
	}
}
