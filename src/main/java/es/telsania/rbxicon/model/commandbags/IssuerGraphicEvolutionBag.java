/*
 * Serializable holder for a graph plus an accounts bag, holder, account id, issuer id and
 * refValCuenta. The constructor creates a fresh GraphEntity and AccountsListBag so both are
 * non-null at start, while the four strings stay null until set.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.GraphEntity;

import java.io.Serializable;

public class IssuerGraphicEvolutionBag implements Serializable{
	private static final long serialVersionUID = 1L;

	private GraphEntity graph;
	/**
	 * Public, unlike the other fields, so callers reach its accounts without an accessor.
	 */
	public AccountsListBag accountsbag;
	private String holder;
	private String accountId;
	private String issuerId;
	private String refValCuenta;
	
	public IssuerGraphicEvolutionBag() {
		this.graph = new GraphEntity();
		this.accountsbag = new AccountsListBag();
	}

	public GraphEntity getGraph() {
		return this.graph;
	}

	public void setGraph(GraphEntity graph) {
		this.graph = graph;
	}

	public String getHolder() {
		return this.holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public String getAccountId() {
		return this.accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getIssuerId() {
		return this.issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getRefValCuenta() {
		return this.refValCuenta;
	}

	public void setRefValCuenta(String refValCuenta) {
		this.refValCuenta = refValCuenta;
	}
}
