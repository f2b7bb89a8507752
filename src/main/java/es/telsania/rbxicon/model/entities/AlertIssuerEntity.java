/*
 * Serializable value for one alert issuer: an id and a name, both null until set, and a marked
 * flag that starts false and changes only through its setter.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Emisor de una alerta configurada; marked indica si la alerta lo incluye.
 */
public class AlertIssuerEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issuerId;
	private String name;
	private boolean marked;

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(final String issuerId) {
		this.issuerId = issuerId;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(final boolean marked) {
		this.marked = marked;
	}
}
