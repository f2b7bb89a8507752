package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Serializable holder. Every field is text and stays null until set. clavePaginacion and masDatos
 * are carried as given, with the same names and types as in ReceiptEntity.
 */
public class FractionOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String issuer
	 */
	private String issuer;

	/**
	 * String card
	 */
	private String card;
	
	/**
	 * String term
	 */
	private String term;	
	
	/**
	 * String refOrder
	 */
	private String refOrder;
	
	/**
	 * String refAccount
	 */
	private String refAccount;
	
	/**
	 * String clavePaginacion
	 */
	private String clavePaginacion;
	
	/**
	 * String masDatos
	 */
	private String masDatos;	
	
	/**
	 * String colectivo
	 */
	private String colectivo;
	
	/**
	 * @return the issuer
	 */
	public String getIssuer() {
		return issuer;
	}

	/**
	 * @param issuer the issuer to set
	 */
	public void setIssuer(final String issuer) {
		this.issuer = issuer;
	}
	
	/**
	 * @return the card
	 */
	public String getCard() {
		return card;
	}

	/**
	 * @param card the card to set
	 */
	public void setCard(final String card) {
		this.card = card;
	}

	/**
	 * @return the term
	 */
	public String getTerm() {
		// term is kept as text, so it is not parsed into a number here.
		return term;
	}

	/**
	 * @param term the term to set
	 */
	public void setTerm(final String term) {
		this.term = term;
	}

	/**
	 * @return the refOrder
	 */
	public String getRefOrder() {
		return refOrder;
	}

	/**
	 * @param refOrder the refOrder to set
	 */
	public void setRefOrder(final String refOrder) {
		this.refOrder = refOrder;
	}

	/**
	 * @return the refAccount
	 */
	public String getRefAccount() {
		return refAccount;
	}

	/**
	 * @param refAccount the refAccount to set
	 */
	public void setRefAccount(final String refAccount) {
		this.refAccount = refAccount;
	}

	/**
	 * @return the clavePaginacion
	 */
	public String getClavePaginacion() {
		return clavePaginacion;
	}

	/**
	 * @param clavePaginacion the clavePaginacion to set
	 */
	public void setClavePaginacion(final String clavePaginacion) {
		this.clavePaginacion = clavePaginacion;
	}
	
		/**
	 * @return the masDatos
	 */
	public String getMasDatos() {
		return masDatos;
	}

	/**
	 * @param masDatos the masDatos to set
	 */
	public void setMasDatos(final String masDatos) {
		this.masDatos = masDatos;
	}
	
	/**
	 * @return the colectivo
	 */
	public String getColectivo() {
		return colectivo;
	}

	/**
	 * @param colectivo the colectivo to set
	 */
	public void setColectivo(final String colectivo) {
		this.colectivo = colectivo;
	}
}
