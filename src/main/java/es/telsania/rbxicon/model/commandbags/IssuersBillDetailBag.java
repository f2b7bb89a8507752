/*
 * Holds three strings, strdocument, strcontenttype and strheader, each behind a plain getter and
 * setter. No constructor is declared, so all three start null.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

public class IssuersBillDetailBag implements Serializable{

	private static final long serialVersionUID = 1L;

	private String strdocument;
	private String strcontenttype;
	private String strheader;

	
	public String getStrdocument() {
		return this.strdocument;
	}

	public void setStrdocument(String strdocument) {
		this.strdocument = strdocument;
	}

	public String getStrcontenttype() {
		return this.strcontenttype;
	}

	public void setStrcontenttype(String strcontenttype) {
		this.strcontenttype = strcontenttype;
	}

	public String getStrheader() {
		return this.strheader;
	}

	public void setStrheader(String strheader) {
		this.strheader = strheader;
	}
}
