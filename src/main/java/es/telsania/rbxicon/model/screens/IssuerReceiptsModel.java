/*
 * Serializable state for an issuer's receipts screen, with separate bags for last and next
 * receipts and a selected tab index that starts at 0.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.ReceiptsBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;

import java.io.Serializable;

public class IssuerReceiptsModel implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Not set in the constructor, so it stays null until a caller assigns it.
	 */
	public IssuerEntity issuer;
	
	private int selectedTab;

	public ReceiptsBag lastReceipts;
	public ReceiptsBag nextReceipts;

	public IssuerReceiptsModel() {
		super();
		this.selectedTab = 0;
		this.lastReceipts = new ReceiptsBag();
		this.nextReceipts = new ReceiptsBag();
	}

	/**
	 * @return the selectedTab
	 */
	public int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * @param selectedTab
	 *            the selectedTab to set
	 */
	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}
}
