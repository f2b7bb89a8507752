/*
 * Serializable total for one month of a chart, held as text amount, month and year, with that
 * month's per-service entries kept in a list.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Importe de un mes en las graficas. receipts empieza como lista vacia.
 */
public class MonthEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amount;
	private String month;
	/**
	 * There is no setter, so callers fill this list through getReceipts. That getter hands out
	 * this same list object, so changes made through it are seen by everyone who holds this
	 * MonthEntity.
	 */
	private ArrayList<MonthReceiptEntity> receipts = new ArrayList<MonthReceiptEntity>();
	private String year;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public ArrayList<MonthReceiptEntity> getReceipts() {
		return receipts;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
