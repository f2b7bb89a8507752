/*
 * Carries a date range as the request and lists of accounts and receipts as the answer, in one
 * serializable object with plain accessors and no checks.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Rango de fechas pedido al calendario y los recibos y cuentas que devuelve. Las listas empiezan vacias.
 */
public class CalendarDataBag implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Because of these initializers, callers can add items straight away; a setter given null
	 * replaces the list, and later getters then return null.
	 */
	private ArrayList<AccountEntity> accounts = new ArrayList<AccountEntity>();
	private Date endDate;
	private ArrayList<ReceiptEntity> receipts = new ArrayList<ReceiptEntity>();
	private Date startDate;

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in the bag.
	 */
	public ArrayList<AccountEntity> getAccounts() {
		return accounts;
	}

	public void setAccounts(ArrayList<AccountEntity> accounts) {
		this.accounts = accounts;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public ArrayList<ReceiptEntity> getReceipts() {
		return receipts;
	}

	public void setReceipts(ArrayList<ReceiptEntity> receipts) {
		this.receipts = receipts;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
