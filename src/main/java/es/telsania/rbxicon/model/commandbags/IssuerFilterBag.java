/*
 * Keeps filter criteria as Strings with plain accessors; dates, order and sort direction are
 * stored as text without parsing or checks.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Criterios del filtro de emisores y de facturas. Todos empiezan como "" en vez de null.
 */
public class IssuerFilterBag implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The empty-string start lasts only until a setter runs; a setter passed null stores null, so
	 * readers cannot rely on non-null values after that.
	 */
	private String account = "";
	/**
	 * ascdesc and order are free strings, and no allowed values are checked here.
	 */
	private String ascdesc = "";
	private String finalDate = "";
	private String initialDate = "";
	private String issuerID = "";
	private String order = "";

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAscdesc() {
		return ascdesc;
	}

	public void setAscdesc(String ascdesc) {
		this.ascdesc = ascdesc;
	}

	public String getFinalDate() {
		return finalDate;
	}

	public void setFinalDate(String finalDate) {
		this.finalDate = finalDate;
	}

	public String getInitialDate() {
		return initialDate;
	}

	public void setInitialDate(String initialDate) {
		this.initialDate = initialDate;
	}

	public String getIssuerID() {
		return issuerID;
	}

	public void setIssuerID(String issuerID) {
		this.issuerID = issuerID;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
