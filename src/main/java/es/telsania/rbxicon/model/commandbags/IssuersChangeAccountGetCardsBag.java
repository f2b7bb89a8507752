/*
 * List bag of CardEntity items that also carries a receipt and the actual card. The constructor
 * fills actualCard with a new CardEntity, so getActualCard is non-null unless the setter is given
 * null.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class IssuersChangeAccountGetCardsBag extends RCBListBag<CardEntity> implements Serializable {

	private static final long serialVersionUID = 1L;

	private CardEntity actualCard;
	
	public ReceiptEntity receipt;
	
	public CardEntity getActualCard() {
		return actualCard;
	}

	public void setActualCard(CardEntity actualCard) {
		this.actualCard = actualCard;
	}

	public IssuersChangeAccountGetCardsBag (){
		super();
		this.actualCard = new CardEntity ();
	}
}
