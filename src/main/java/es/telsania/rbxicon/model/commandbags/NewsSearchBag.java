/*
 * Paged list of issuer news for searching that also holds a public issuer list, empty at creation,
 * and a page number starting at 0.
 */
package es.telsania.rbxicon.model.commandbags;

import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsSearchBag extends RCBListBag<IssuersNewsEntity> implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public ArrayList<IssuerEntity> issuers= new ArrayList<IssuerEntity>();
	public int page;
}
