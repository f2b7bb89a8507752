/*
 * Paged list of fractionate term entities that also carries a receipt, a card and minimum and
 * maximum amounts. These four fields are public, start null, and the amounts are held as text.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class IssuersFractionReceiptsGetTermsBag extends RCBListBag<FractionateTermEntity>  implements Serializable {
	private static final long serialVersionUID = 1L;
	public ReceiptEntity receipt;
	public CardEntity card;
	public String minAmount;
	public String maxAmount;
}
