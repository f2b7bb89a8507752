/*
 * List bag of TwoString items plus issuerName, which starts as an empty string rather than null.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.TwoString;

import java.io.Serializable;

public class IssuersBillsBag extends RCBListBag<TwoString> implements Serializable {

	private static final long serialVersionUID = 1L;

	public String issuerName = "";
}
