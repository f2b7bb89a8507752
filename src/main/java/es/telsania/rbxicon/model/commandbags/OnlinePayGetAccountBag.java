/*
 * Paged list of cards that also carries a receipt in a public field, which is null until assigned.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class OnlinePayGetAccountBag extends RCBListBag<CardEntity> implements Serializable {
	private static final long serialVersionUID = 1L;
	public ReceiptEntity receipt;
}
