/*
 * Wraps a date-picker dialog in a dialog fragment, with the listener driving everything about it.
 * When the dialog is built, the listener supplies the initial date, the optional minimum and
 * maximum, and whether an erase button is offered. Picking a date sends it back through dateSet,
 * and the negative button sends dateClear. The listener must be set through the constructor or
 * setmListener before the dialog is created, since onCreateDialog dereferences it straight away.
 */
package es.telsania.rbxicon.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockDialogFragment;

import es.telsania.rbxicon.R;

import java.util.Calendar;

import org.holoeverywhere.app.DatePickerDialog;
import org.holoeverywhere.widget.DatePicker;

@SuppressLint({ "SimpleDateFormat", "ValidFragment" })
public class CustomDatePickerFragment extends SherlockDialogFragment implements
		DialogInterface.OnClickListener, DatePickerDialog.OnDateSetListener {

	// The contract for the screen that owns the picker. The dates it returns feed the dialog's
	// bounds, and its callbacks receive the result.
	public interface OnDateSetCustomListener {
		public void dateSet(int intYear, int intMonthOfYear,
				int intDayOfMonth);

		public void dateClear();

		public CustomDate getInitialDate();

		public CustomDate getMinDate();

		public CustomDate getMaxDate();
		
		public boolean enableEraseButton ();

	}

	// Must be non-null by the time onCreateDialog runs.
	private OnDateSetCustomListener mListener;

	private DatePickerDialog dpd;
	
	

	public CustomDatePickerFragment() {

	}

	public CustomDatePickerFragment(OnDateSetCustomListener pListener) {
		mListener = pListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final CustomDate dateInitial = mListener.getInitialDate();
		final CustomDate dateMin = mListener.getMinDate();
		final CustomDate dateMax = mListener.getMaxDate();

		dpd = new DatePickerDialog(getActivity(), CustomDatePickerFragment.this, dateInitial.getIntYear(),
				dateInitial.getIntMonth(), dateInitial.getIntDay());
		// The bound is applied only when its CustomDate has been marked valid, so an unmarked
		// minimum leaves the picker unbounded below.
		if (dateMin.isBoolIsValidDate()) {
			// Obtenemos un objeto Calendar para fijar el mínimo
			Calendar c = Calendar.getInstance();
			// The time fields are zeroed first, and set(year, month, day) does not touch them. The
			// bound therefore falls at the start of that day.
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			c.set(dateMin.getIntYear(), dateMin.getIntMonth(),
					dateMin.getIntDay());
			dpd.getDatePicker().setMinDate(c.getTimeInMillis());
		}
		if (dateMax.isBoolIsValidDate()) {
			// Obtenemos otro objeto Calendar para fijar el máximo
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			c.set(dateMax.getIntYear(), dateMax.getIntMonth(),
					dateMax.getIntDay());
			dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
		}
		// The negative button always has this fragment as its listener. Without the erase option
		// its label is just empty.
		if (mListener.enableEraseButton()) {
			dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getResources()
					.getString(R.string.datepicker_erase), this);
		} else {
			dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "", this);
		}

		// The dialog is shown before getButton is called, because an AlertDialog's buttons are
		// only created once it has been shown.
		dpd.show();

		dpd.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(
				getResources().getColor(R.color.transparent));
		dpd.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(
				getResources().getColor(R.color.transparent));

		return dpd;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int intYear, int intMonthOfYear,
			int intDayOfMonth) {

		mListener.dateSet(intYear, intMonthOfYear, intDayOfMonth);
	}

	// Only the negative button is registered with this listener, so any click that reaches here
	// means erase.
	@Override
	public void onClick(DialogInterface dialog, int which) {
		mListener.dateClear();
	}

	// Adds the fragment through the hosting activity's support fragment manager under the tag
	// "datePicker".
	public void show() {
		Log.d(CustomDatePickerFragment.class.getSimpleName(), "show");
		show(getSherlockActivity().getSupportFragmentManager(), "datePicker");
	}

	public void setmListener(OnDateSetCustomListener mListener) {
		this.mListener = mListener;
	}
}
