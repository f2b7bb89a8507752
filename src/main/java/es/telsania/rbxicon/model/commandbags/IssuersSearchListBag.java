/*
 * Paged list of issuers with one extra flag. The flag is false until setDataReadyIssuers(true) is
 * called, and nothing here sets it from the list's contents.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.IssuerEntity;

import java.io.Serializable;

public class IssuersSearchListBag extends RCBListBag<IssuerEntity> implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean dataReadyIssuers;
	public boolean isDataReadyIssuers() {
		return dataReadyIssuers;
	}
	public void setDataReadyIssuers(boolean dataReadyIssuers) {
		this.dataReadyIssuers = dataReadyIssuers;
	}
}
