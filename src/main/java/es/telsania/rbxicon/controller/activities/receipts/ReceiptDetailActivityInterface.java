package es.telsania.rbxicon.controller.activities.receipts;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

/**
 * Exposes the receipt the activity currently holds, whether its detail has arrived, and the
 * closing that hands the receipt's read flag back.
 */
public interface ReceiptDetailActivityInterface {
	public ReceiptEntity getReceipt();

	public boolean isResponseOk();

	public void finishReceiptDetailActivity();
}
