/*
 * Serializable issuer detail data combining contact information and a graph entity. The
 * constructor creates both, so neither is null until setGraph replaces the graph or a caller
 * reassigns contact.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.entities.GraphEntity;

import java.io.Serializable;

public class IssuerDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public IssuerContactModel contact;
	
	private GraphEntity graph;

	public IssuerDetailModel() {
		this.contact = new IssuerContactModel();
		this.graph = new GraphEntity();
	}

	/**
	 * @return the graph
	 */
	public GraphEntity getGraph() {
		return graph;
	}

	/**
	 * @param graph the graph to set
	 */
	public void setGraph(GraphEntity graph) {
		// Accepts any value, including null, with no copying.
		this.graph = graph;
	}
	
}
