package es.telsania.rbxicon.controller.activities.receipts;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

/**
 * Exposes the receipt the activity currently holds.
 */
public interface ReceiptDetailActivityInterface {
	public ReceiptEntity getReceipt();
}
