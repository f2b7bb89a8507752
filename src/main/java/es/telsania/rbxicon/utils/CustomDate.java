/*
 * Holds a plain year, month and day taken from a Date, along with a validity flag that callers set
 * themselves. It compares two such triples field by field, so only the calendar day matters and
 * the time of day plays no part.
 */
package es.telsania.rbxicon.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CustomDate {
	
	/**
	 * A value of -1 means the field has not been set. This holds only for the no-arg constructor,
	 * because the Date constructor fills all three fields.
	 */
	private int intYear = -1;
	private int intMonth = -1;
	private int intDay = -1;
	
	/**
	 * The no-arg constructor sets this to false, and the Date constructor leaves it at its default
	 * of false. Only setBoolIsValidDate can make it true, and the comparison methods never read
	 * it.
	 */
	private boolean boolIsValidDate;
	
	public CustomDate() {
		this.boolIsValidDate = false;
	}

	public CustomDate(Date dateTime) {
	    Calendar cal = GregorianCalendar.getInstance();
	    cal.setTime(dateTime);   
		this.intDay = cal.get(Calendar.DATE);
		this.intMonth = cal.get(Calendar.MONTH) + 1; // sumo una unidad al mes porque tomo el index, empiezan por 0  
		this.intYear = cal.get(Calendar.YEAR);
		
	}

	public int getIntYear() {
		return intYear;
	}
	public void setIntYear(int intYear) {
		this.intYear = intYear;
	}
	public int getIntMonth() {
		return intMonth;
	}
	public void setIntMonth(int intMonth) {
		this.intMonth = intMonth;
	}
	public int getIntDay() {
		return intDay;
	}
	public void setIntDay(int intDay) {
		this.intDay = intDay;
	}

	public boolean isBoolIsValidDate() {
		return boolIsValidDate;
	}

	public void setBoolIsValidDate(boolean boolIsValidDate) {
		this.boolIsValidDate = boolIsValidDate;
	}
	
	/**
	 * Compares year first, then month, then day. For example, year Y+1 month 1 is later than year
	 * Y month 12. Equal triples give false, and so does a null argument.
	 */
	public boolean isLaterThanDate(CustomDate customDate){
		if(customDate!=null) {
			if(this.intYear > customDate.intYear) {
				return true;
			} else if(this.intYear == customDate.intYear && this.intMonth > customDate.intMonth) {
				return true;
			} else if(this.intYear == customDate.intYear && this.intMonth == customDate.intMonth && this.intDay > customDate.intDay) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * A null argument gives false, because all three fields must match.
	 */
	public boolean isEqualToDate(CustomDate customDate){
		if(customDate!=null) {
			if(this.intYear==customDate.intYear && this.intMonth==customDate.intMonth && this.intDay==customDate.intDay) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
