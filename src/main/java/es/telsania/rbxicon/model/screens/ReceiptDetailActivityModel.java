package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.ReceiptsDetailBag;

import java.io.Serializable;

public class ReceiptDetailActivityModel implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private int selectedTab;

	/**
	 * Private behind a getter and setter, unlike the public commandModel fields in the other
	 * screen models. The setter accepts null.
	 */
	private ReceiptsDetailBag commandModel;
	
	public ReceiptDetailActivityModel() {
		this.selectedTab = 0;
		this.commandModel = new ReceiptsDetailBag();
	}
	/**
	 * @return the commandModel
	 */
	public ReceiptsDetailBag getCommandModel() {
		return commandModel;
	}
	/**
	 * @param commandModel the commandModel to set
	 */
	public void setCommandModel(ReceiptsDetailBag commandModel) {
		this.commandModel = commandModel;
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
