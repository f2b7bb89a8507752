/*
 * Keeps the date range, issuer and keyword of a news filter as Strings in one serializable object,
 * with accessors that store and return values unchanged.
 */
package es.telsania.rbxicon.model.commandbags;

import java.io.Serializable;

/**
 * Criterios del filtro de noticias. Todos empiezan como "" en vez de null.
 */
public class NewsFilterBag implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Dates are plain text here; nothing parses them or checks that initialDate comes before
	 * finalDate. A setter given null replaces the empty default.
	 */
	private String finalDate = "";
	private String initialDate = "";
	private String issuerIDNews = "";
	private String keyword = "";

	public String getFinalDate() {
		return finalDate;
	}

	public void setFinalDate(String finalDate) {
		this.finalDate = finalDate;
	}

	public String getInitialDate() {
		return initialDate;
	}

	public void setInitialDate(String initialDate) {
		this.initialDate = initialDate;
	}

	public String getIssuerIDNews() {
		return issuerIDNews;
	}

	public void setIssuerIDNews(String issuerIDNews) {
		this.issuerIDNews = issuerIDNews;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
