/*
 * Serializable issuer contact data: a list of string pairs, created empty so callers can add to it
 * directly, and a logo URL string.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.entities.TwoString;

import java.io.Serializable;
import java.util.ArrayList;

public class IssuerContactModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public ArrayList<TwoString> datosContacto;
	
	private String urllogo;
	
	public IssuerContactModel() {
		super();
		// An empty list rather than null lets callers iterate or append without checking.
		this.datosContacto = new ArrayList<TwoString>();
	}

	/**
	 * @return the urllogo
	 */
	public String getUrllogo() {
		return urllogo;
	}

	/**
	 * @param urllogo the urllogo to set
	 */
	public void setUrllogo(String urllogo) {
		this.urllogo = urllogo;
	}
	
	

}
