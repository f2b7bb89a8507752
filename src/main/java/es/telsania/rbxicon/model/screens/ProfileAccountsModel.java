package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.entities.AccountEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable profile state holding the user's accounts in a list that starts empty, plus the
 * selected account.
 */
public class ProfileAccountsModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public ProfileAccountsModel() {
		super();
		this.accounts = new ArrayList<AccountEntity>();
	}

	public ArrayList<AccountEntity> accounts;
	/**
	 * Not set in the constructor, so it is null until a caller picks an account.
	 */
	public AccountEntity selectedaccount;
}
