/*
 * Holds one receipt and a list of operative strings for a receipt detail view. Both start
 * non-null, and the getters return the stored objects themselves.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiptsDetailBag implements Serializable{
	private static final long serialVersionUID = 1L;
	ReceiptEntity receipt = new ReceiptEntity();
	private ArrayList<String> receiptOperatives = new ArrayList<String>();

	/**
	 * Assigns a new receipt again after the field initializer, so a freshly built bag always has a
	 * non-null receipt.
	 */
	public ReceiptsDetailBag() {		
		this.receipt = new ReceiptEntity();
	}
	
	public ReceiptEntity getReceipt() {
		return receipt;
	}
	public void setReceipt(ReceiptEntity receipt) {
		this.receipt = receipt;
	}
	public ArrayList<String> getReceiptOperatives() {
		return receiptOperatives;
	}
	public void setReceiptOperatives(ArrayList<String> receiptOperatives) {
		this.receiptOperatives = receiptOperatives;
	}
}
