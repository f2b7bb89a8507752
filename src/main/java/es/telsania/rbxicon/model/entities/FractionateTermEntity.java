package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Serializable holder. Every field except colectiu starts as an empty string, so its getter
 * returns "" rather than null on a fresh instance. colectiu alone starts null.
 */
public class FractionateTermEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String intFrac
	 */
	private String intFrac = "";

	/**
	 * String txtFrac
	 */
	private String txtFrac = "";	
	
	/**
	 * String codFrac
	 */
	private String codFrac = "";

	/**
	 * String comApl
	 */
	private String comApl = "";	
	
	/**
	 * String comTeo
	 */
	private String comTeo = "";

	/**
	 * String taeFrac
	 */
	private String taeFrac = "";
	
	/**
	 * String colectiu
	 */
	private String colectiu;

	/**
	 * @return the intFrac
	 */
	public String getIntFrac() {
		return intFrac;
	}
	
	/**
	 * @param intFrac the intFrac to set
	 */
	public void setIntFrac(final String intFrac) {
		// Setters store null as given, so the empty-string default only holds until a null is set.
		this.intFrac = intFrac;
	}
	
	/**
	 * @return the txtFrac
	 */
	public String getTxtFrac() {
		return txtFrac;
	}
	
	/**
	 * @param txtFrac the txtFrac to set
	 */
	public void setTxtFrac(final String txtFrac) {
		this.txtFrac = txtFrac;
	}
	
	/**
	 * @return the codFrac
	 */
	public String getCodFrac() {
		return codFrac;
	}
	
	/**
	 * @param codFrac the codFrac to set
	 */
	public void setCodFrac(final String codFrac) {
		this.codFrac = codFrac;
	}
	
	/**
	 * @return the comApl
	 */
	public String getComApl() {
		return comApl;
	}
	
	/**
	 * @param comApl the comApl to set
	 */
	public void setComApl(final String comApl) {
		this.comApl = comApl;
	}
	
	/**
	 * @return the comTeo
	 */
	public String getComTeo() {
		return comTeo;
	}
	
	/**
	 * @param comTeo the comTeo to set
	 */
	public void setComTeo(final String comTeo) {
		this.comTeo = comTeo;
	}
	
	/**
	 * @return the taeFrac
	 */
	public String getTaeFrac() {
		// taeFrac is text, not a number, and no parsing or formatting happens here.
		return taeFrac;
	}
	
	/**
	 * @param taeFrac the taeFrac to set
	 */
	public void setTaeFrac(final String taeFrac) {
		this.taeFrac = taeFrac;
	}
	
	/**
	 * @return the colectiu
	 */
	public String getColectiu() {
		return colectiu;
	}

	/**
	 * @param colectiu the colectiu to set
	 */
	public void setColectiu(final String colectiu) {
		this.colectiu = colectiu;
	}
}
