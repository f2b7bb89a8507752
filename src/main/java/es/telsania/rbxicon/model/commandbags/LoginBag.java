/*
 * Serializable bag with no fields or methods of its own.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

public class LoginBag implements Serializable{
	private static final long serialVersionUID = 1L;

}
