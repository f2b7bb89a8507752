package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * A radio mark with a text. The screen handles the presses and sets the state of each option.
 */
@EViewGroup(R.layout.component_radiobutton)
public class RadioButtonComponent extends RelativeLayout {

	public static final int UNSELECTED = 0;
	public static final int SELECTED = 1;

	@ViewById
	ImageView radioimage;

	@ViewById
	TextView radiotext;

	public RadioButtonComponent(Context context) {
		super(context);
	}

	public RadioButtonComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioButtonComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The tag given in the layout becomes the text. It must be a String.
	 */
	@AfterViews
	public void setText() {
		radiotext.setText((String) getTag());
	}

	/**
	 * 1 shows the option selected; any other value shows it unselected.
	 */
	public void setState(int state) {
		radioimage.setImageResource(state == SELECTED ? R.drawable.radiobutton_selected
				: R.drawable.radiobutton_unselected);
	}
}
