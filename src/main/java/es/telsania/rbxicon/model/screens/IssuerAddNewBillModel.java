/*
 * Serializable form state for adding a bill from an issuer. It holds the amount, date, comment,
 * issuer, an image path and the entitat, oficina, dc and contracte values as strings, plus a
 * public AccountsListBag for the account picker. Setters store values unchecked.
 */
package es.telsania.rbxicon.model.screens;

import es.telsania.rbxicon.model.commandbags.AccountsListBag;

import java.io.Serializable;

/**
 * Modelo de la pantalla de anyadir una factura de un emisor.
 */
public class IssuerAddNewBillModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Cuentas para el selector
	 */
	public AccountsListBag accountsbag = new AccountsListBag();

	/**
	 * Text as entered; converting it to a number is left to the reader.
	 */
	private String amount;
	private String comment;
	private String contracte;
	private String date;
	private String dc;
	private String entitat;
	private String idBill;
	/**
	 * Only the path string is held, not the image data, so the file it names must still exist when
	 * it is read.
	 */
	private String imagePath;
	private String issuer;
	private String oficina;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getContracte() {
		return contracte;
	}

	public void setContracte(String contracte) {
		this.contracte = contracte;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	public String getEntitat() {
		return entitat;
	}

	public void setEntitat(String entitat) {
		this.entitat = entitat;
	}

	public void setIdBill(String idBill) {
		this.idBill = idBill;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getOficina() {
		return oficina;
	}

	public void setOficina(String oficina) {
		this.oficina = oficina;
	}
}
