package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;

/**
 * A check mark with a text. A press toggles it and reports the new state to the listener;
 * setChecked and setUnchecked change it without reporting.
 */
@EViewGroup(R.layout.component_checkbutton)
public class CheckButtonComponent extends RelativeLayout {

	/**
	 * State codes given to the listener. The callers read 0 as the marked state: the calendar
	 * filter turns its entry on for 0, and the receipt screens store "N" (not read) for 0.
	 */
	public static final int CHECKED = 0;
	public static final int UNCHECKED = 1;

	@ViewById
	ImageView checkimage;

	@ViewById
	TextView checktext;

	int state = UNCHECKED;

	CheckButtonComponentListener listener;

	public CheckButtonComponent(Context context) {
		super(context);
	}

	public CheckButtonComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckButtonComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The tag given in the layout becomes the text. The whole component takes the press.
	 */
	@AfterViews
	void init() {
		checktext.setText((String) getTag());
		showState();
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				state = (state == CHECKED) ? UNCHECKED : CHECKED;
				showState();
				if (listener != null)
					listener.onStateChanged(state);
			}
		});
	}

	public void setListener(CheckButtonComponentListener listener) {
		this.listener = listener;
	}

	public void setChecked() {
		state = CHECKED;
		showState();
	}

	public void setUnchecked() {
		state = UNCHECKED;
		showState();
	}

	private void showState() {
		checkimage.setImageResource(state == CHECKED ? R.drawable.checkbutton_checked
				: R.drawable.checkbutton_unchecked);
	}
}
