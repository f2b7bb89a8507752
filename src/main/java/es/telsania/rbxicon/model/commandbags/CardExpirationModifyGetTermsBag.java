/*
 * List bag of FractionateTermEntity items plus the card, account reference, order, colectivo and
 * amount bounds; every extra field is public and starts as null.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;

import java.io.Serializable;

public class CardExpirationModifyGetTermsBag extends RCBListBag<FractionateTermEntity> implements Serializable {

	private static final long serialVersionUID = 1L;

	public CardEntity card;
	public String refCuenta;
	public String refOrder;
	public String colectivo;
	public String maxAmount;
	public String minAmount;
}
