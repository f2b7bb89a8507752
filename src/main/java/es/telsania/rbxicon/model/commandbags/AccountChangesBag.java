/*
 * List bag of AccountChangesEntity items that also carries a pairs list of ThreeString, created
 * empty so callers can add to it without a null check.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.AccountChangesEntity;
import es.telsania.rbxicon.model.entities.ThreeString;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountChangesBag extends RCBListBag<AccountChangesEntity> implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public ArrayList<ThreeString> pairs;
	
	public AccountChangesBag ()
	{
		super();
		
		this.pairs = new ArrayList<ThreeString> ();
	}
}
