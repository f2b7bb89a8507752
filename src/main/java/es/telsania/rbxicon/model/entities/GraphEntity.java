package es.telsania.rbxicon.model.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for graph data. minimum, maximum and average stay as text, and months starts
 * as an empty list rather than null.
 */
public class GraphEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String minimum
	 */
	private String minimum;
	
	/**
	 * String minimumMonth
	 */
	private String minimumMonth;

	/**
	 * String minimumYear
	 */
	private String minimumYear;
	
	/**
	 * String maximum
	 */
	private String maximum;
	
	/**
	 * String maximumMonth
	 */
	private String maximumMonth;

	/**
	 * String maximumYear
	 */
	private String maximumYear;
	
	/**
	 * String average
	 */
	private String average;
	
	/**
	 * ArrayList months
	 */
	private ArrayList<MonthEntity> months = new ArrayList<MonthEntity>();

	/**
	 * Method that parses a graph String
	 * 
	 * @param value the graph String value to parse
	 * @return int the parsed graph int value
	 */
	public static int getGraphInt( final String value) {

		// Keeps only the part before the first comma and strips every dot, so "1.234,56" becomes
		// "1234" and yields 1234. The decimals are dropped, not rounded.
		final String result = value.split(",")[0].replace(".", "");
		// A null value throws NullPointerException. Anything left that is not a plain integer,
		// such as "" or a value beyond int range, throws NumberFormatException.
		return Integer.parseInt(result);
	}

	/**
	 * @return the average
	 */
	public String getAverage() {
		return average;
	}

	/**
	 * @param average the average to set
	 */
	public void setAverage(final String average) {
		this.average = average;
	}

	/**
	 * @return the maximum
	 */
	public String getMaximum() {
		return maximum;
	}

	/**
	 * @param maximum the maximum to set
	 */
	public void setMaximum(final String maximum) {
		this.maximum = maximum;
	}

	/**
	 * @return the maximumMonth
	 */
	public String getMaximumMonth() {
		return maximumMonth;
	}

	/**
	 * @param maximumMonth the maximumMonth to set
	 */
	public void setMaximumMonth(final String maximumMonth) {
		this.maximumMonth = maximumMonth;
	}
	
	/**
	 * @return the minimum
	 */
	public String getMinimum() {
		return minimum;
	}

	/**
	 * @param minimum the minimum to set
	 */
	public void setMinimum(final String minimum) {
		this.minimum = minimum;
	}

	/**
	 * @return the minimumMonth
	 */
	public String getMinimumMonth() {
		return minimumMonth;
	}

	/**
	 * @param minimumMonth the minimumMonth to set
	 */
	public void setMinimumMonth(final String minimumMonth) {
		this.minimumMonth = minimumMonth;
	}

	/**
	 * @return the months
	 */
	public ArrayList<MonthEntity> getMonths() {
		return months;
	}

	/**
	 * @param months the months to set
	 */
	public void setMonths( final ArrayList<MonthEntity> months) {
		// Stores the given list itself, so later changes to it show through getMonths. A null
		// argument replaces the empty default.
		this.months = months;
	}
	
	/**
	 * @return the maximumYear
	 */
	public String getMaximumYear() {
		return maximumYear;
	}

	/**
	 * @param maximumYear the maximumYear to set
	 */
	public void setMaximumYear(final String maximumYear) {
		this.maximumYear = maximumYear;
	}

	/**
	 * @return the minimumYear
	 */
	public String getMinimumYear() {
		return minimumYear;
	}

	/**
	 * @param minimumYear the minimumYear to set
	 */
	public void setMinimumYear(final String minimumYear) {
		this.minimumYear = minimumYear;
	}
}
