/*
 * Holds the state of an issuer detail screen: a graph, the issuer list, one readiness flag for
 * each of them, and the selected issuer kept both as a string and as an int. Callers fill it
 * through the setters and read it back through the getters. Nothing here links the two selection
 * fields or checks that the selected issuer is in the list.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.IssuerEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class IssuersDetailBag implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public as well as behind getGraph and setGraph, so code can replace it either way.
	 */
	public GraphEntity graph = new GraphEntity();
	private boolean dataReadyGraph;
	private boolean dataReadyIssuers;
	private ArrayList<IssuerEntity> issuers;
	private String selectedIssuer;
	/**
	 * Not set in the constructor, so it starts at 0 until setCurrentSelectedIssuer is called.
	 */
	private int currentSelectedIssuer;
	
	/**
	 * Starts with both flags false, an empty list and an empty selected issuer, so these getters
	 * return non-null values before any setter runs.
	 */
	public IssuersDetailBag() {		
		this.graph = new GraphEntity();
		this.dataReadyGraph = false;
		this.dataReadyIssuers = false;
		this.issuers=new ArrayList<IssuerEntity>();
		this.selectedIssuer="";
	}
	public GraphEntity getGraph() {
		return graph;
	}
	public void setGraph(GraphEntity graph) {
		this.graph = graph;
	}
	/**
	 * Returns the stored list itself, so callers that add to it change the bag.
	 */
	public ArrayList<IssuerEntity> getIssuers() {
		return issuers;
	}
	public void setIssuers(ArrayList<IssuerEntity> issuers) {
		this.issuers = issuers;
	}
	public boolean getDataReadyIssuers() {
		return dataReadyIssuers;
	}
	public void setDataReadyIssuers(boolean dataReadyIssuers) {
		this.dataReadyIssuers = dataReadyIssuers;
	}
	public boolean getDataReadyGraph() {
		return dataReadyGraph;
	}
	public void setDataReadyGraph(boolean dataReadyGraph) {
		this.dataReadyGraph = dataReadyGraph;
	}
	public String getSelectedIssuer() {
		return selectedIssuer;
	}
	public void setSelectedIssuer(String selectedIssuer) {
		this.selectedIssuer = selectedIssuer;
	}
	public int getCurrentSelectedIssuer() {
		return currentSelectedIssuer;
	}
	public void setCurrentSelectedIssuer(int currentSelectedIssuer) {
		this.currentSelectedIssuer = currentSelectedIssuer;
	}
}
