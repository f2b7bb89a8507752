/*
 * Paged list of card entities, using only the pagination fields it inherits from RCBListBag.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;

import java.io.Serializable;

public class IssuersFractionReceiptsGetCardsBag extends RCBListBag<CardEntity> implements Serializable{
	private static final long serialVersionUID = 1L;
}
