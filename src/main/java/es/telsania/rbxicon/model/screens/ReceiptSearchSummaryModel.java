/*
 * Serializable summary state for a receipt search. It groups the issuers, accounts and receipt
 * filter bags, and the constructor creates all three, so none starts null.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.AccountsListBag;
import es.telsania.rbxicon.model.commandbags.IssuersDetailBag;
import es.telsania.rbxicon.model.commandbags.ReceiptFilterBag;

import java.io.Serializable;

public class ReceiptSearchSummaryModel implements Serializable{
	private static final long serialVersionUID = 1L;

	public IssuersDetailBag issuersbag;
	public AccountsListBag accountsbag;
	public ReceiptFilterBag receiptfilterbag;
	
	public ReceiptSearchSummaryModel() {
		this.issuersbag = new IssuersDetailBag();
		this.accountsbag = new AccountsListBag();
		this.receiptfilterbag = new ReceiptFilterBag();
	}
}
