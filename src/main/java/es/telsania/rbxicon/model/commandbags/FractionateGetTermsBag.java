/*
 * List bag of FractionateTermEntity items that also carries the receipt and card it refers to,
 * both public and initially null.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class FractionateGetTermsBag extends RCBListBag<FractionateTermEntity> implements Serializable {

	private static final long serialVersionUID = 1L;

	public ReceiptEntity receipt;
	public CardEntity card;
}
