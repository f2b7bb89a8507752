/*
 * Serializable state for an issuers filter screen: an issuers bag, a filter bag and a command
 * name. All three are set in the constructor, and the command name starts as an empty string
 * rather than null.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;
import es.telsania.rbxicon.model.commandbags.IssuersDetailBag;

import java.io.Serializable;

public class IssuersFilterModel implements Serializable{
	private static final long serialVersionUID = 1L;

	public IssuersDetailBag issuersbag;
	public IssuerFilterBag issuerfilterbag;
	public String commandName;
	
	public IssuersFilterModel() {
		this.issuersbag = new IssuersDetailBag();
		this.issuerfilterbag = new IssuerFilterBag();
		this.commandName = "";
	}
}
