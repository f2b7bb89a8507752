package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.CustomDatePickerFragment;

import java.util.Calendar;

/**
 * A title and a date shown as dd/mm/yyyy. Once setListeners has run, a press on the date opens a
 * date picker bounded by the min and max dates. Dates are kept as the picker gives them, with a
 * zero-based month.
 */
@EViewGroup(R.layout.component_dateedit)
public class DateEditComponent extends RelativeLayout implements CustomDatePickerFragment.OnDateSetCustomListener {

	@ViewById
	TextView textview;

	@ViewById
	TextView dateedit;

	private CustomDate date = new CustomDate();
	private CustomDate mindate = new CustomDate();
	private CustomDate maxdate = new CustomDate();

	private DateEditListener listener;
	private boolean eraseEnabled;

	public DateEditComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The tag given in the layout becomes the title. It must be a String.
	 */
	@AfterViews
	public void setTitle() {
		textview.setText((String) getTag());
	}

	/**
	 * Lets the date be picked and reports changes to the listener. With erase true the picker also
	 * offers a button that clears the date.
	 */
	public void setListeners(DateEditListener listener, boolean erase) {
		this.listener = listener;
		this.eraseEnabled = erase;
		dateedit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDatePickerFragment picker = new CustomDatePickerFragment(DateEditComponent.this);
				picker.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "datePicker");
			}
		});
	}

	/**
	 * Drops the listener; the date can no longer be picked until setListeners runs again.
	 */
	public void removeListener() {
		this.listener = null;
		dateedit.setOnClickListener(null);
		dateedit.setClickable(false);
	}

	/**
	 * The date shown, or one whose validity flag is false when none is set. Every change makes a
	 * new object, so a date returned earlier is never altered.
	 */
	public CustomDate getDate() {
		return date;
	}

	/**
	 * Empties the date and lifts both bounds.
	 */
	public void clear() {
		date = new CustomDate();
		mindate = new CustomDate();
		maxdate = new CustomDate();
		dateedit.setText("");
	}

	/**
	 * A date whose validity flag is false leaves the picker without a lower bound.
	 */
	public void setMindate(CustomDate mindate) {
		this.mindate = (mindate != null) ? mindate : new CustomDate();
	}

	public void setMaxdate(CustomDate maxdate) {
		this.maxdate = (maxdate != null) ? maxdate : new CustomDate();
	}

	// ----------------------------------------------------------- picker callbacks

	@Override
	public void dateSet(int intYear, int intMonthOfYear, int intDayOfMonth) {
		CustomDate picked = new CustomDate();
		picked.setIntYear(intYear);
		picked.setIntMonth(intMonthOfYear);
		picked.setIntDay(intDayOfMonth);
		picked.setBoolIsValidDate(true);
		date = picked;
		dateedit.setText(twoDigits(intDayOfMonth) + "/" + twoDigits(intMonthOfYear + 1) + "/" + intYear);
		if (listener != null)
			listener.dateChanged(this);
	}

	@Override
	public void dateClear() {
		date = new CustomDate();
		dateedit.setText("");
		if (listener != null)
			listener.dateCleared(this);
	}

	/**
	 * The picker opens on the date shown, or on today when none is set.
	 */
	@Override
	public CustomDate getInitialDate() {
		if (date.isBoolIsValidDate())
			return date;
		Calendar c = Calendar.getInstance();
		CustomDate today = new CustomDate();
		today.setIntYear(c.get(Calendar.YEAR));
		today.setIntMonth(c.get(Calendar.MONTH));
		today.setIntDay(c.get(Calendar.DAY_OF_MONTH));
		today.setBoolIsValidDate(true);
		return today;
	}

	@Override
	public CustomDate getMinDate() {
		return mindate;
	}

	@Override
	public CustomDate getMaxDate() {
		return maxdate;
	}

	@Override
	public boolean enableEraseButton() {
		return eraseEnabled;
	}

	private static String twoDigits(int value) {
		return (value < 10) ? "0" + value : String.valueOf(value);
	}
}
