/*
 * Serializable screen state keeping the current page, starting at 1.
 */
package es.telsania.rbxicon.model.screens;

import java.io.Serializable;

public class SummaryActivityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public Integer currentPage = 1;
}
