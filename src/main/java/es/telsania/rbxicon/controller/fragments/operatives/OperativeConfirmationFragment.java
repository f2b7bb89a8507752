/*
 * Result screen shown after an operative ends. It shows the message with marked parts in bold, the
 * current date and time, and an optional comment or extra text. The accept button either ends the
 * flow through CancelUnpaidOrderActivity or returns to the previous screen.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.CancelUnpaidOrderActivity;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.utils.DateUtils;

import java.util.Date;

@EFragment(R.layout.fragment_operativeconfirmation)
public class OperativeConfirmationFragment extends RCBFragment {

	@ViewById
	TextView messageTV;

	@ViewById
	TextView date;
	@ViewById
	TextView time;
	@ViewById
	RelativeLayout dates;
	@ViewById
	TextView textTV;
	@ViewById
	TextView commentTV;
	@ViewById
	Button accept;

	@StringRes
	String fragment_operativeconfirm_date;
	@StringRes
	String fragment_operativeconfirm_time;

	@FragmentArg
	String message;

	@FragmentArg
	String text;

	@FragmentArg
	String comment;

	@FragmentArg
	String cancelling; // if called from cancel unpaid order, the activity
						// finishes the operative instead of going back

	@Override
	protected void loadData() {
	}

	@Override
	public void updateView() {
		// parts between "#N" markers are shown in bold
		String[] split = message.split("#N");
		// Segments at odd indexes lie between a pair of markers. For example, "Paid #N10#N now"
		// splits into "Paid ", "10" and " now", and only "10" is wrapped in bold tags.
		String newMessage = "";
		for (int i = 0; i < split.length; i++) {
			if (i % 2 == 0)
				newMessage += split[i];
			else
				newMessage += "<b>" + split[i] + "</b>";
		}

		messageTV.setText(Html.fromHtml(newMessage));

		// One Date feeds both labels, so the date and the time describe the same instant.
		Date mDate = new Date();
		date.setText(fragment_operativeconfirm_date + " "
				+ DateUtils.formatDate(mDate, "dd/MM/yyyy"));
		time.setText(fragment_operativeconfirm_time + " "
				+ DateUtils.formatDate(mDate, "HH:mm:ss"));

		// A comment needs at least two characters to show. When shown, it replaces the date and
		// time block.
		if (comment != null && comment.length() > 1) {
			dates.setVisibility(View.GONE);
			commentTV.setVisibility(View.VISIBLE);

			commentTV.setText(comment);
		}

		// This runs after the comment check, so when both are given the dates block becomes
		// visible again alongside the text.
		if (text != null && text.length() > 1) {
			dates.setVisibility(View.VISIBLE);
			textTV.setVisibility(View.VISIBLE);
			textTV.setText(text);
		}
	}

	@Click
	void accept() {
		// Any cancelling value of two or more characters takes the finish path, which requires the
		// host to be a CancelUnpaidOrderActivity.
		if (cancelling != null && cancelling.length() > 1)
			((CancelUnpaidOrderActivity) getSherlockActivity()).operativeFinished();
		else
			getSherlockActivity().onBackPressed();
	}
}
