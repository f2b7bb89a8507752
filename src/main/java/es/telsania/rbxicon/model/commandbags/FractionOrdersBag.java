/*
 * List bag of FractionOrderEntity items with one extra refAccount string, null until setRefAccount
 * is called.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.FractionOrderEntity;

import java.io.Serializable;

public class FractionOrdersBag extends RCBListBag<FractionOrderEntity> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String refAccount;
	
	public String getRefAccount() {
		return refAccount;
	}

	public void setRefAccount(String refAccount) {
		this.refAccount = refAccount;
	}
}
