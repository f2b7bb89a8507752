/*
 * Serializable record of one news item from an issuer. Its text fields sit behind accessors, and a
 * public, already built IssuerEntity holds the issuer's data. Text fields start null, and each
 * setter stores what it is given.
 */
package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Noticia de un emisor. issuer_entity se crea vacio para que el comando de detalle lo rellene.
 */
public class IssuersNewsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Emisor de la noticia
	 */
	public IssuerEntity issuer_entity = new IssuerEntity();

	private String content;
	private String date;
	private String description;
	private String idNews;
	private String image;
	/**
	 * issuer, issuerId and issuerIdNews are separate strings; each setter writes only its own
	 * field and never touches issuer_entity.
	 */
	private String issuer;
	private String issuerId;
	private String issuerIdNews;
	private String title;

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIdNews() {
		return idNews;
	}

	public void setIdNews(String idNews) {
		this.idNews = idNews;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getIssuerIdNews() {
		return issuerIdNews;
	}

	public void setIssuerIdNews(String issuerIdNews) {
		this.issuerIdNews = issuerIdNews;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
