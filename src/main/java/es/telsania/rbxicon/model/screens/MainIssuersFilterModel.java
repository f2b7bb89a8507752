/*
 * Serializable state for the main issuers filter: an accounts bag, a filter bag and a command name
 * that starts as an empty string.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.AccountsListBag;
import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;

import java.io.Serializable;

public class MainIssuersFilterModel implements Serializable{
	private static final long serialVersionUID = 1L;

	public AccountsListBag accountsbag;
	public IssuerFilterBag filterbag;
	public String commandName;
	
	public MainIssuersFilterModel() {
		this.accountsbag = new AccountsListBag();
		this.filterbag = new IssuerFilterBag();
		this.commandName = "";
	}
}
