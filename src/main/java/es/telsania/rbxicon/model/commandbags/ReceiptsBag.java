/*
 * Paged list of receipt entities with no fields beyond those of RCBListBag.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.ReceiptEntity;

import java.io.Serializable;

public class ReceiptsBag extends RCBListBag<ReceiptEntity> implements Serializable{
	private static final long serialVersionUID = 1L;
}
