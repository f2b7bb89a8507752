/*
 * Serializable state for a last-alerts fragment wrapping one alerts bag, which the constructor
 * creates.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.LastAlertsBag;

import java.io.Serializable;

public class LastAlertsFragmentModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public LastAlertsBag commandModel;

	public LastAlertsFragmentModel() {
        this.commandModel = new LastAlertsBag();
	}

}
