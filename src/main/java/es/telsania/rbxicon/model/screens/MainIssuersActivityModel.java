package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.MainIssuersBag;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the Java runtime computes one from the class shape.
 */
public class MainIssuersActivityModel implements Serializable{
	
	private int selectedTab;
	public MainIssuersBag commandModel;
	private String order;
	private String ascdesc;
	
	/**
	 * Constructor
	 */
	public MainIssuersActivityModel() {
		// Starts on tab 1, unlike the other screen models, which start on 0. order and ascdesc
		// stay null until set.
		this.selectedTab = 1;
        this.commandModel = new MainIssuersBag();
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
	/**
	 * @return the ascdesc
	 */
	public String getAscdesc() {
		return ascdesc;
	}
	/**
	 * @param ascdesc the ascdesc to set
	 */
	public void setAscdesc(String ascdesc) {
		this.ascdesc = ascdesc;
	}
	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}
	/**
	 * @param order the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}

}
