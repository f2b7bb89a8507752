package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Serializable holder. All fields are text and stay null until set.
 */
public class IssuerEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String id
	 */
	private String issuerId;

	/**
	 * String name
	 */
	private String issuerName;

	/**
	 * String shortName
	 */
	private String issuerShortName;

	/**
	 * String idNews
	 */
	private String issuerIdNews;

	/**
	 * String top50
	 */
	private String top50;

	/**
	 * @return the name
	 */
	public String getIssuerName() {
		return issuerName;
	}

	/**
	 * @param issuerName the name to set
	 */
	public void setIssuerName(final String issuerName) {
		this.issuerName = issuerName;
	}

	/**
	 * @return the id
	 */
	public String getIssuerId() {
		// Returns issuerId, the field whose comment calls it "id".
		return issuerId;
	}

	/**
	 * @param issuerId the id to set
	 */
	public void setIssuerId(final String issuerId) {
		this.issuerId = issuerId;
	}

	/**
	 * @return the shortName
	 */
	public String getIssuerShortName() {
		return issuerShortName;
	}

	/**
	 * @param issuerShortName the shortName to set
	 */
	public void setIssuerShortName(final String issuerShortName) {
		this.issuerShortName = issuerShortName;
	}

	/**
	 * @return the idNews
	 */
	public String getIssuerIdNews() {
		return issuerIdNews;
	}

	/**
	 * @param issuerIdNews the idNews to set
	 */
	public void setIssuerIdNews(final String issuerIdNews) {
		this.issuerIdNews = issuerIdNews;
	}

	/**
	 * @return the top50
	 */
	public String getTop50() {
		// top50 is held as text, not as a boolean, and no conversion happens here.
		return top50;
	}

	/**
	 * @param top50 the top50 to set
	 */
	public void setTop50(final String top50) {
		this.top50 = top50;
	}
}
