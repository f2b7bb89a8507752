/*
 * Paged list of alert inbox entries that adds nothing to RCBListBag's list and pagination fields.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;

import java.io.Serializable;

public class LastAlertsBag extends RCBListBag<AlertInboxEntity> implements Serializable{
	private static final long serialVersionUID = 1L;

}
