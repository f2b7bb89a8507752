/*
 * List bag typed to CardEntity, with no fields of its own.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.CardEntity;

import java.io.Serializable;

public class FractionateGetCardsBag extends RCBListBag<CardEntity> implements Serializable {

	private static final long serialVersionUID = 1L;

}
