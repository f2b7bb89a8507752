package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.AccountEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivateServiceBag implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 
	 * The accounts where the service will be applied
	 * 
	 */
	public ArrayList<AccountEntity> accounts;

	/**
	 * 
	 * The selected account
	 * 
	 */
	public String refValCuenta;
	
	
	public ActivateServiceBag ()
	{
		this.accounts = new ArrayList<AccountEntity> ();
		// No selected account is represented by null, not by an empty string.
		this.refValCuenta = null;
	}
	
	
}
