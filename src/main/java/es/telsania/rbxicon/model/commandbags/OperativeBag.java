/*
 * Holds one operative entity, created with the bag and exposed only through a getter. Because
 * there is no setter, the reference is never replaced.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.OperativeEntity;

import java.io.Serializable;

public class OperativeBag implements Serializable {
	private static final long serialVersionUID = 1L;
	private OperativeEntity operative = new OperativeEntity();
	public OperativeEntity getOperative() {
		return operative;
	}

}
