/*
 * Serializable state for a paid and unpaid orders screen. It pairs a selected tab index that
 * starts at 0 with a command bag that the constructor creates, so commandModel is not null after
 * construction.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidOrdersBag;

import java.io.Serializable;

public class PaidAndUnpaidOrdersActivityModel implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private int selectedTab;

	public PaidAndUnpaidOrdersBag commandModel;
	
	public PaidAndUnpaidOrdersActivityModel() {
		this.selectedTab = 0;
		this.commandModel = new PaidAndUnpaidOrdersBag();
	}
	/**
	 * @return the selectedTab
	 */
	public int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * @param selectedTab the selectedTab to set
	 */
	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}

}
