/*
 * Paged list of paid and unpaid order entities; the class adds only a serial version.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.PaidAndUnpaidOrdersEntity;

import java.io.Serializable;

public class PaidAndUnpaidOrdersBag extends RCBListBag<PaidAndUnpaidOrdersEntity> implements Serializable{
private static final long serialVersionUID = 1L;
}
