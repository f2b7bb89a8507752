/*
 * List bag of TwoString items with nothing else added.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.TwoString;

import java.io.Serializable;

public class IssuerSearchBag extends RCBListBag<TwoString> implements Serializable {

	private static final long serialVersionUID = 1L;
}
