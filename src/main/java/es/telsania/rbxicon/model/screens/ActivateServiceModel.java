/*
 * Serializable screen state holding an account, created empty in the constructor, and an amount
 * kept as a string that starts null.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.entities.AccountEntity;

import java.io.Serializable;

public class ActivateServiceModel implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public AccountEntity account;
	
	public String amount;
	
	public ActivateServiceModel()	{
		this.account = new AccountEntity();
	}
}
