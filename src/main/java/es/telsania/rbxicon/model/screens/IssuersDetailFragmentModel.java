/*
 * Serializable state for an issuer detail fragment holding a detail bag and a graphic evolution
 * bag.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.IssuerGraphicEvolutionBag;
import es.telsania.rbxicon.model.commandbags.IssuersDetailBag;

import java.io.Serializable;

public class IssuersDetailFragmentModel implements Serializable{
	
	/**
	 * Constructor
	 */
	public IssuersDetailFragmentModel(){
		
        // The fields are declared below the constructor, but the constructor still sets both, so
        // neither is null afterwards.
        this.commandModel = new IssuersDetailBag();
        this.bag = new IssuerGraphicEvolutionBag();
		
	}
	
	private static final long serialVersionUID = 1L;
	
	public IssuersDetailBag commandModel;
	public IssuerGraphicEvolutionBag bag;

}
