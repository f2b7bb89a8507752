/*
 * Holds a single receipt, created empty with the bag and replaceable through setReceipt; the field
 * is package-private.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class ReturnReasonBag implements Serializable{
	private static final long serialVersionUID = 1L;
	ReceiptEntity receipt = new ReceiptEntity();
	
	public ReceiptEntity getReceipt() {
		return receipt;
	}
	
	public void setReceipt(ReceiptEntity receipt) {
		this.receipt = receipt;
	}
}
