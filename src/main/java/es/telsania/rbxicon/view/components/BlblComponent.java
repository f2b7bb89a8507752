package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * A data row: a black label naming the datum, its value in a blue label, and a divider below.
 */
@EViewGroup(R.layout.component_blbl)
public class BlblComponent extends RelativeLayout {

	@ViewById
	TextView blacklabel;

	@ViewById
	TextView bluelabel;

	@ViewById
	View blbldivider;

	public BlblComponent(Context context) {
		super(context);
	}

	public BlblComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlblComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The tag given in the layout becomes the black label. It must be a String.
	 */
	@AfterViews
	public void setLabelFromTag() {
		blacklabel.setText((String) getTag());
	}

	public void setBlackLabel(String text) {
		blacklabel.setText(text);
	}

	public void setBlueLabel(String text) {
		bluelabel.setText(text);
	}

	public void hideDivider() {
		blbldivider.setVisibility(View.GONE);
	}
}
