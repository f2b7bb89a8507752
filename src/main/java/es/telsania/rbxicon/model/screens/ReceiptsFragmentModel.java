/*
 * Serializable screen state holding the receipts command bag, created non-null.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.ReceiptsBag;

import java.io.Serializable;

public class ReceiptsFragmentModel implements Serializable {


	private static final long serialVersionUID = 1L;
	
	public ReceiptsBag commandModel = new ReceiptsBag();

}
