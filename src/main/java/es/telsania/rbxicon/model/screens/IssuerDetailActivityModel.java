/*
 * Serializable state holding only the selected tab index of an issuer detail screen; the index
 * starts at 0 and the setter does not check its range.
 */
package es.telsania.rbxicon.model.screens;

import java.io.Serializable;

public class IssuerDetailActivityModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int selectedTab;
	
	public IssuerDetailActivityModel() {
		this.selectedTab = 0;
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
