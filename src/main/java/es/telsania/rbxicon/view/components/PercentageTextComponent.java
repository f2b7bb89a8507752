package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * A percentage field with a title.
 */
@EViewGroup(R.layout.component_percentagetext)
public class PercentageTextComponent extends RelativeLayout {

	@ViewById
	TextView percentagetitle;

	@ViewById
	EditText percentagevalue;

	public PercentageTextComponent(Context context) {
		super(context);
	}

	public PercentageTextComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PercentageTextComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The tag given in the layout becomes the title. It must be a String.
	 */
	@AfterViews
	public void setTitle() {
		percentagetitle.setText((String) getTag());
	}

	public void setTextAmount(String percentage) {
		percentagevalue.setText(percentage);
	}

	/**
	 * The whole part of the typed percentage ("12,7" gives 12). An empty or unreadable field gives
	 * -1.
	 */
	public int getPercentage() {
		String text = percentagevalue.getText().toString().trim().replace(',', '.');
		if (text.length() == 0)
			return -1;
		try {
			return (int) Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
