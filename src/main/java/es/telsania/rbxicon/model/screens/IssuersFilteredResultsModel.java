/*
 * Serializable state for filtered issuer results. It combines the filter bag, the search bag and a
 * list of string pairs, and it tracks a selected tab index.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;
import es.telsania.rbxicon.model.commandbags.IssuersBillsBag;
import es.telsania.rbxicon.model.entities.TwoString;

import java.io.Serializable;
import java.util.ArrayList;

public class IssuersFilteredResultsModel implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 0 through the field initializer, and the constructor does not change it; the
	 * setter does not check the range.
	 */
	private int selectedTab= 0;
	
	public IssuerFilterBag issuerFilterBag;
	public IssuersBillsBag issuerSearchBag;
	public ArrayList<TwoString> pairs;
	
	public IssuersFilteredResultsModel() {
		this.issuerFilterBag = new IssuerFilterBag();
		this.issuerSearchBag = new IssuersBillsBag();
		this.pairs = new ArrayList<TwoString>();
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
