package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Fecha separada en dia, mes (1-12) y anyo.
 */
public class DateSplitEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int day;
	private int month;
	private int year;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * @return true si dia, mes y anyo coinciden con los de other
	 */
	public boolean isSameDate(DateSplitEntity other) {
		return other != null && day == other.day && month == other.month && year == other.year;
	}
}
