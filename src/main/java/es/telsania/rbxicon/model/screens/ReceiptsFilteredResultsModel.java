/*
 * Serializable screen state for filtered receipt results: the search command bag, the filter bag
 * and a list of ThreeString entries, each created non-null.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.ReceiptFilterBag;
import es.telsania.rbxicon.model.commandbags.ReceiptsBag;
import es.telsania.rbxicon.model.entities.ThreeString;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiptsFilteredResultsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public ReceiptsBag receiptsSearchBag = new ReceiptsBag();
	public ReceiptFilterBag receiptFilterBag = new ReceiptFilterBag();
	public ArrayList<ThreeString> pairs = new ArrayList<ThreeString>();
	
}
