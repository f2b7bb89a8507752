/*
 * Serializable state for a receipts filter screen. It groups the issuers, accounts, categories and
 * receipt filter bags with a command name. The constructor creates every bag, and the command name
 * starts as an empty string, so no field is null after construction.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.AccountsListBag;
import es.telsania.rbxicon.model.commandbags.CategoriesListBag;
import es.telsania.rbxicon.model.commandbags.IssuersDetailBag;
import es.telsania.rbxicon.model.commandbags.ReceiptFilterBag;

import java.io.Serializable;

public class ReceiptsFilterModel implements Serializable{
	private static final long serialVersionUID = 1L;

	public IssuersDetailBag issuersbag;
	public AccountsListBag accountsbag;
	public CategoriesListBag categoriesbag;
	public ReceiptFilterBag receiptfilterbag;
	public String commandName;
	
	public ReceiptsFilterModel() {
		this.issuersbag = new IssuersDetailBag();
		this.accountsbag = new AccountsListBag();
		this.categoriesbag = new CategoriesListBag();
		this.receiptfilterbag = new ReceiptFilterBag();
		this.commandName = "";
	}
}
