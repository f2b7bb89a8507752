/*
 * Static helpers for comparing and shifting dates by calendar day, plus formatting and parsing
 * dates. The satinize method is the common base: it moves a Date to midnight in the default time
 * zone. The comparisons, the week and month boundaries and the day arithmetic all go through it,
 * so they ignore the time of day. Months come back zero-based, as Calendar gives them.
 */
package es.telsania.rbxicon.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	public static int getDay(Date dateTime) {
	    Calendar cal = GregorianCalendar.getInstance();
	    cal.setTime(dateTime);  
		return getDay(cal);
	}

	public static int getMonth(Date dateTime) {
	    Calendar cal = GregorianCalendar.getInstance();
	    cal.setTime(dateTime);   
		return getMonth(cal);
	}

	public static int getYear(Date dateTime) {
	    Calendar cal = GregorianCalendar.getInstance();
	    cal.setTime(dateTime);   
		return getYear(cal);
	}
	
	public static int getDay(Calendar cal) {  
		return cal.get(Calendar.DATE);
	}

	/**
	 * Zero-based, so January is 0. This differs from CustomDate, which adds 1.
	 */
	public static int getMonth(Calendar cal) {
		return cal.get(Calendar.MONTH);
	}

	public static int getYear(Calendar cal) {
		return cal.get(Calendar.YEAR);
		
	}
	
	/**
	 * True only when the first date falls on a later calendar day. Two times on the same day count
	 * as equal here.
	 */
	public static boolean greaterThan(Date paramDate1, Date paramDate2) {
		Calendar valueToCheck = satinize(paramDate1);
		Calendar valueBaseToCheck = satinize(paramDate2);
		return valueToCheck.after(valueBaseToCheck);
	}

	/**
	 * Truncates to the start of the day in the default time zone and returns a new Calendar,
	 * leaving the input Date untouched. A null date is not handled here.
	 */
	public static Calendar satinize(Date paramDate1) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(paramDate1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);
		return calendar;
	}

	public static boolean lessThan(Date paramDate1, Date paramDate2) {
		Calendar calendarDate1 = satinize(paramDate1);
		Calendar calendarDate2 = satinize(paramDate2);
		return calendarDate1.before(calendarDate2);
	}

	/**
	 * Two nulls are equal, and one null against a date is not. Otherwise only the calendar day is
	 * compared.
	 */
	public static boolean equalTo(Date paramDate1, Date paramDate2) {
		if (paramDate1 == null && paramDate2 == null) {
			return true;
		}
		if (paramDate1 == null && paramDate2 != null) {
			return false;
		}
		if (paramDate2 == null && paramDate1 != null) {
			return false;
		}
		Calendar calendarDate1 = satinize(paramDate1);
		Calendar calendarDate2 = satinize(paramDate2);
		return calendarDate1.compareTo(calendarDate2) == 0;
	}

	public static boolean greaterThanOrEqual(Date paramDate1, Date paramDate2) {
		return greaterThan(paramDate1, paramDate2)
				|| equalTo(paramDate1, paramDate2);
	}

	public static boolean lessThanOrEqual(Date paramDate1, Date paramDate2) {
		return lessThan(paramDate1, paramDate2)
				|| equalTo(paramDate1, paramDate2);
	}

	/**
	 * A null side yields the other date, and two nulls yield null. When both are present, the
	 * first is kept unless it is strictly later, so a tie on the same day returns the first date
	 * with its original time.
	 */
	public static Date min(Date paramDate1, Date paramDate2) {

		Date minDate = paramDate1;
		if (paramDate1 == null && paramDate2 == null) {
			minDate = null;
		} else if (paramDate1 == null && paramDate2 != null) {
			minDate = paramDate2;
		} else if (paramDate1 == null || paramDate2 != null) {
			if (!lessThanOrEqual(paramDate1, paramDate2)) {
				minDate = paramDate2;
			}
		}
		return minDate;
	}

	/**
	 * Mirrors min: a tie on the same day or a null second date returns the first date unchanged.
	 */
	public static Date max(Date paramDate1, Date paramDate2) {
		Date maxDate = paramDate1;
		if (paramDate1 == null && paramDate2 == null) {
			maxDate = null;
		} else if (paramDate1 == null && paramDate2 != null) {
			maxDate = paramDate2;
		} else if (paramDate1 == null || paramDate2 != null) {
			if (!greaterThanOrEqual(paramDate1, paramDate2)) {
				maxDate = paramDate2;
			}
		}
		return maxDate;
	}

	public static int getIntFromDate(Date paramDate) {
		Calendar calendar = GregorianCalendar.getInstance();
		if (calendar == null) {
			calendar = new GregorianCalendar();
		}
		calendar.setTime(paramDate);
		return getIntFromCalendar(calendar);
	}

	/**
	 * Packs the date as year*10000 + zero-based month*100 + day. For example, month index 2 and
	 * day 5 give Y*10000 + 205. The values sort in date order because the month and day each fit
	 * in two digits.
	 */
	public static int getIntFromCalendar(Calendar paramCalendar) {
		int paramDate = getYear(paramCalendar) * 10000
				+ getMonth(paramCalendar) * 100 + getDay(paramCalendar);
		return paramDate;
	}

	/**
	 * Starts at the 1st of the month and steps back a day at a time to the Monday on or before it
	 * (DAY_OF_WEEK 2 is Calendar.MONDAY). This gives the first cell of a month grid that starts on
	 * Monday.
	 */
	public static Date getFirstMonthMonday(Date dateTime){
		Calendar cal = satinize(dateTime);
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		while(cal.get(Calendar.DAY_OF_WEEK)!=2){
			cal.add(Calendar.DATE, -1);
		}
		return cal.getTime();
	}
	
	/**
	 * Returns the Monday on or before the given day, at midnight.
	 */
	public static Date getFirstWeekMonday(Date dateTime){
		Calendar cal = satinize(dateTime);
		while(cal.get(Calendar.DAY_OF_WEEK)!=2){
			cal.add(Calendar.DATE, -1);
		}
		return cal.getTime();
	}
	
	/**
	 * Goes to the last day of the month by taking the 1st, adding a month and subtracting a day.
	 * It then steps forward to the Sunday on or after it (DAY_OF_WEEK 1 is Calendar.SUNDAY).
	 */
	public static Date getLastMonthSunday(Date dateTime){
		Calendar cal = satinize(dateTime);
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DATE, -1);
		while(cal.get(Calendar.DAY_OF_WEEK)!=1){
			cal.add(Calendar.DATE, 1);
		}
		return cal.getTime();
	}
	
	/**
	 * Returns the Sunday on or after the given day, at midnight.
	 */
	public static Date getLastWeekSunday(Date dateTime){
		Calendar cal = satinize(dateTime);
		while(cal.get(Calendar.DAY_OF_WEEK)!=1){
			cal.add(Calendar.DATE, 1);
		}
		return cal.getTime();
	}

	/**
	 * The result is at midnight, because the input is truncated before the days are added. A
	 * negative count moves backwards.
	 */
	public static Date addDaysToDate(Date pDate, int pInt) {
		Calendar c = satinize(pDate);
		c.add(Calendar.DATE, pInt);
		return c.getTime();
	}
	
	/**
	 * Creates a new SimpleDateFormat on each call, so no formatter state is shared between
	 * callers.
	 */
	public static String formatDate(Date pDate, String format){
		SimpleDateFormat outputFormat = new SimpleDateFormat(format);
		return outputFormat.format(pDate);
	}
	
	/**
	 * A null or empty input returns null. An unparsable string also returns null, after its stack
	 * trace has been printed.
	 */
	public static Date parseDate(String pDate, String format){
		if(pDate==null || pDate.length()==0) return null;
		SimpleDateFormat outputFormat = new SimpleDateFormat(format);
		try {
			return outputFormat.parse(pDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

}
