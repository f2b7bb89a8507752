package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * An amount field with a title and an optional comment line below it (e.g. the allowed minimum).
 */
@EViewGroup(R.layout.component_amounttext)
public class AmountTextComponent extends RelativeLayout {

	@ViewById
	TextView amounttitle;

	@ViewById
	EditText amountvalue;

	@ViewById
	TextView amountcomment;

	public AmountTextComponent(Context context) {
		super(context);
	}

	public AmountTextComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmountTextComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The tag given in the layout becomes the title. It must be a String.
	 */
	@AfterViews
	public void setTitle() {
		amounttitle.setText((String) getTag());
	}

	/**
	 * Reads the typed amount; a decimal comma counts as a point, so "12,5" gives 12.5. An empty or
	 * unreadable field gives -1, which Checker treats as no value.
	 */
	public float getAmount() {
		String text = amountvalue.getText().toString().trim().replace(',', '.');
		if (text.length() == 0)
			return -1;
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * A positive amount is shown; 0 or less empties the field, so it reads as no value.
	 */
	public void setAmount(int amount) {
		amountvalue.setText(amount > 0 ? String.valueOf(amount) : "");
	}

	public void setTextAmount(String amount) {
		amountvalue.setText(amount);
	}

	public void setComment(String comment) {
		amountcomment.setText(comment);
		amountcomment.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks the field in error with the message, or clears the mark when invalid is false. Typing
	 * in the field also clears it.
	 */
	public void isInvalidValue(boolean invalid, String message) {
		amountvalue.setError(invalid ? message : null);
	}
}
