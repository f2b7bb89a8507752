/*
 * Serializable state for a news filter screen: an issuers bag, a news filter bag and a command
 * name. The command name starts as an empty string rather than null.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.IssuersDetailBag;
import es.telsania.rbxicon.model.commandbags.NewsFilterBag;

import java.io.Serializable;

public class IssuersNewsFilterModel implements Serializable{
	private static final long serialVersionUID = 1L;

	public IssuersDetailBag issuersbag;
	public NewsFilterBag newsfilterbag;
	public String commandName;
	
	public IssuersNewsFilterModel() {
		this.issuersbag = new IssuersDetailBag();
		this.newsfilterbag = new NewsFilterBag();
		this.commandName = "";
	}
}
