/*
 * Serializable state holding a boxed current page number that starts at 1.
 */
package es.telsania.rbxicon.model.screens;

import java.io.Serializable;

public class IssuerActivityModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public Integer currentPage = 1;
	
	
	
}
