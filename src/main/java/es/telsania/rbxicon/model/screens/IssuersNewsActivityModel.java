/*
 * Serializable state for an issuers news screen wrapping one news bag, which the constructor
 * creates.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.IssuersNewsBag;

import java.io.Serializable;

public class IssuersNewsActivityModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public IssuersNewsBag commandModel;
	
	/**
	 * Constructor
	 */
	public IssuersNewsActivityModel() {
        this.commandModel = new IssuersNewsBag();
    }

}
