/*
 * Serializable state for filtered main-issuer results. It combines the filter bag, the search bag
 * and a list of three-string entries, and it tracks a selected tab index.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;
import es.telsania.rbxicon.model.commandbags.MainIssuersBag;
import es.telsania.rbxicon.model.entities.ThreeString;

import java.io.Serializable;
import java.util.ArrayList;

public class MainIssuersFilteredResultsModel implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 0 through the field initializer; the constructor leaves it, and the setter stores
	 * any int unchecked.
	 */
	private int selectedTab= 0;
	
	public IssuerFilterBag issuersFilterBag;
	public MainIssuersBag issuersSearchBag;
	public ArrayList<ThreeString> pairs;
	
	public MainIssuersFilteredResultsModel() {
		this.issuersFilterBag = new IssuerFilterBag();
		this.issuersSearchBag = new MainIssuersBag();
		this.pairs = new ArrayList<ThreeString>();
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
