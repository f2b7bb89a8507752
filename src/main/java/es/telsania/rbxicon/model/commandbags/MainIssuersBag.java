/*
 * Paged list of issuers that also stores the sort field and sort direction as strings, both null
 * until set. It also holds public pair and issuer contact lists, which are created empty.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ThreeString;
import es.telsania.rbxicon.model.screens.IssuerContactModel;

import java.io.Serializable;
import java.util.ArrayList;

public class MainIssuersBag extends RCBListBag<IssuerEntity> implements Serializable {
private static final long serialVersionUID = 1L;
// Orden usado para ordenar la lista
private String order;
/**
 * Read and written through getAscdesc and setAscdesc; no sorting happens in this class.
 */
private String Ascdesc;
public ArrayList<ThreeString> pairs= new ArrayList<ThreeString>();
public ArrayList<IssuerContactModel> issuersinfo= new ArrayList<IssuerContactModel>();

public String getOrder() {
		return order;
	}


	public void setOrder(String order) {
		this.order = order;
	}

	public String getAscdesc() {
		return Ascdesc;
	}


	public void setAscdesc(String ascdesc) {
		Ascdesc = ascdesc;
	}

}
