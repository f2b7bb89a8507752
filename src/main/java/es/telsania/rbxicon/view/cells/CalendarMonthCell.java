/*
 * Shows one day of a month calendar as a day number, a coloured dot and a background, and reports
 * a tap on that day as a Date. Callers set the date first, since setDate resets the styling. They
 * then layer setOtherMonth, setComingDay or setSelectedDay and one dot method on top. The views
 * are bound by the CalendarMonthCell_ subclass, so instances are built through it.
 */
package es.telsania.rbxicon.view.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

@EViewGroup(R.layout.cell_calendarmonth)
public class CalendarMonthCell extends RelativeLayout {
	@ViewById
	ImageView dot;
	@ViewById
	TextView day;
	@ViewById
	RelativeLayout cell;

	/**
	 * Stays null until setListener is called, and taps are ignored while it is null.
	 */
	private CalendarCellListener listener;
	/**
	 * Day, month and year exactly as passed to setDate; they are parsed only when the cell is
	 * tapped.
	 */
	private String dayValue;
	private String monthValue;
	private String yearValue;

	public CalendarMonthCell(Context context) {
		super(context);
	}

	public CalendarMonthCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarMonthCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Calling resetBackground here means a cell given a new date drops any earlier grey text,
	 * shaded or selected background, and bold type, so the style methods must come after this
	 * call.
	 */
	public void setDate(String strDay, String strMonth, String strYear) {
		dayValue = strDay;
		monthValue = strMonth;
		yearValue = strYear;
		day.setText(strDay);
		resetBackground();
	}

	public void resetBackground() {
		day.setTextColor(getResources().getColor(R.color.reciboxTextGrey));
		cell.setBackgroundColor(getResources().getColor(R.color.white));
		day.setTypeface(null, Typeface.NORMAL);
	}

	public void setOtherMonth() {
		day.setTextColor(getResources().getColor(R.color.reciboxLightGrey));
	}

	public void setComingDay() {
		cell.setBackgroundColor(getResources().getColor(R.color.reciboxLLGrey));
	}

	public void setSelectedDay() {
		cell.setBackgroundResource(R.drawable.calendar_selecteddaybackground);
		day.setTextColor(Color.WHITE);
		day.setTypeface(null, Typeface.BOLD);
	}

	/**
	 * Hides the dot but keeps its space, since INVISIBLE views still take part in layout.
	 */
	public void noBall() {
		dot.setVisibility(View.INVISIBLE);
	}

	public void redBall() {
		dot.setImageDrawable(getResources().getDrawable(R.drawable.monthball_red));
		dot.setVisibility(View.VISIBLE);
	}

	public void blueBall() {
		dot.setImageDrawable(getResources().getDrawable(R.drawable.monthball_blue));
		dot.setVisibility(View.VISIBLE);
	}

	public void greyBall() {
		dot.setImageDrawable(getResources().getDrawable(R.drawable.monthball_grey));
		dot.setVisibility(View.VISIBLE);
	}

	public void orangeBall() {
		dot.setImageDrawable(getResources().getDrawable(R.drawable.monthball_orange));
		dot.setVisibility(View.VISIBLE);
	}

	public void greenBall() {
		dot.setImageDrawable(getResources().getDrawable(R.drawable.monthball_green));
		dot.setVisibility(View.VISIBLE);
	}
	
	public void setListener(CalendarCellListener cellListener) {
		this.listener = cellListener;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// A cell with no day text reports nothing when tapped.
					if (dayValue != null && dayValue.length() > 0) {
						// Starts from the current instant, so the time of day comes from now. The
						// month string goes straight into Calendar.MONTH, which counts from 0, so
						// a monthValue of "2" yields a March date.
						Calendar calendar = GregorianCalendar.getInstance();
						calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayValue));
						calendar.set(Calendar.MONTH, Integer.parseInt(monthValue));
						calendar.set(Calendar.YEAR, Integer.parseInt(yearValue));
						listener.dateSelected(calendar.getTime());
					}
				}
			}
		});
	}

}
