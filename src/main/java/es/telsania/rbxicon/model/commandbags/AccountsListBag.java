/*
 * Serializable holder for a list of accounts, a flag telling whether that list is ready, and the
 * selected account string. The constructor starts with the flag false, an empty list and an empty
 * selection, so getAccounts is non-null until setAccounts is given null.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.AccountEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountsListBag implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Indicates if the accounts data is ready
	 */
	private boolean dataReadyAccounts;

	/**
	 * List of retrieved accounts
	 */
	private ArrayList<AccountEntity> accounts;

	/**
	 * The selected account
	 */
	private String selectedAccount;
	
	public AccountsListBag() {
		this.dataReadyAccounts = false;
		this.accounts = new ArrayList <AccountEntity> ();
		this.selectedAccount = "";
	}

	public boolean isDataReadyAccounts() {
		return this.dataReadyAccounts;
	}

	public void setDataReadyAccounts(boolean dataReadyAccounts) {
		this.dataReadyAccounts = dataReadyAccounts;
	}

	public String getSelectedAccount() {
		return this.selectedAccount;
	}

	public void setSelectedAccount(String selectedAccount) {
		this.selectedAccount = selectedAccount;
	}

	public ArrayList<AccountEntity> getAccounts() {
		return this.accounts;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through getAccounts.
	 */
	public void setAccounts(ArrayList<AccountEntity> accounts) {
		this.accounts = accounts;
	}
}
