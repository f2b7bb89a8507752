/*
 * Fills in the view wiring for ConfirmNAVARRAComponent. Each constructor loads the three message
 * strings from resources, and the first onFinishInflate call inflates the component layout into
 * this view and binds every numbered cell, cross, label and input field by id. The build methods
 * construct an instance and call onFinishInflate themselves, so a component made in code is
 * inflated and bound before setOperativeConfirm uses any field. The flag makes inflation happen
 * once even when the framework calls onFinishInflate again after inflating the view from XML.
 */
package es.telsania.rbxicon.view.pins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class ConfirmNAVARRAComponent_ extends ConfirmNAVARRAComponent {

	private Context context_;
	/**
	 * False until the layout has been inflated into this view; it stops the child views from being
	 * added twice.
	 */
	private boolean mAlreadyInflated_ = false;

	public ConfirmNAVARRAComponent_(Context context) {
		super(context);
		init_();
	}

	public ConfirmNAVARRAComponent_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ConfirmNAVARRAComponent_(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * Runs in every constructor, so the strings are ready before any caller can reach
	 * setOperativeConfirm or canConfirm.
	 */
	private void init_() {
		context_ = getContext();
		if (context_ instanceof Activity) {
			Activity activity = (Activity) context_;
		}
		Resources resources_ = context_.getResources();
		component_confirmnavarra_indic = resources_
				.getString(R.string.component_confirmnavarra_indic);
		component_confirmnavarra_id = resources_
				.getString(R.string.component_confirmnavarra_id);
		component_confirmcard_error = resources_
				.getString(R.string.component_confirmcard_error);
	}

	/**
	 * Must run after inflate, because findViewById only finds the children that inflation added;
	 * before that each field would stay null.
	 */
	private void afterSetContentView_() {
		navcross3 = ((TextView) findViewById(R.id.navcross3));
		navcross7 = ((TextView) findViewById(R.id.navcross7));
		navnumber9 = ((TextView) findViewById(R.id.navnumber9));
		navcross10 = ((TextView) findViewById(R.id.navcross10));
		navpinEdit4 = ((EditText) findViewById(R.id.navpinEdit4));
		navnumber10 = ((TextView) findViewById(R.id.navnumber10));
		navcross1 = ((TextView) findViewById(R.id.navcross1));
		navnumber4 = ((TextView) findViewById(R.id.navnumber4));
		navcanariasCell5 = ((LinearLayout) findViewById(R.id.navcanariasCell5));
		navpinEdit8 = ((EditText) findViewById(R.id.navpinEdit8));
		navcross6 = ((TextView) findViewById(R.id.navcross6));
		navpinEdit1 = ((EditText) findViewById(R.id.navpinEdit1));
		navpinEdit7 = ((EditText) findViewById(R.id.navpinEdit7));
		navcanariasCell1 = ((LinearLayout) findViewById(R.id.navcanariasCell1));
		navpinEdit5 = ((EditText) findViewById(R.id.navpinEdit5));
		navpinEdit3 = ((EditText) findViewById(R.id.navpinEdit3));
		navpinEdit6 = ((EditText) findViewById(R.id.navpinEdit6));
		navnumber6 = ((TextView) findViewById(R.id.navnumber6));
		navnumber2 = ((TextView) findViewById(R.id.navnumber2));
		navcanariasCell8 = ((LinearLayout) findViewById(R.id.navcanariasCell8));
		navcanariasCell6 = ((LinearLayout) findViewById(R.id.navcanariasCell6));
		navcanariasCell2 = ((LinearLayout) findViewById(R.id.navcanariasCell2));
		navcross4 = ((TextView) findViewById(R.id.navcross4));
		navnumber7 = ((TextView) findViewById(R.id.navnumber7));
		navcanariasCell9 = ((LinearLayout) findViewById(R.id.navcanariasCell9));
		navcanariasCell4 = ((LinearLayout) findViewById(R.id.navcanariasCell4));
		navpinEdit10 = ((EditText) findViewById(R.id.navpinEdit10));
		navpinEdit9 = ((EditText) findViewById(R.id.navpinEdit9));
		info_id_title = ((TextView) findViewById(R.id.info_id_title));
		info_id_text = ((TextView) findViewById(R.id.info_id_text));
		navcanariasCell7 = ((LinearLayout) findViewById(R.id.navcanariasCell7));
		navnumber5 = ((TextView) findViewById(R.id.navnumber5));
		navcross9 = ((TextView) findViewById(R.id.navcross9));
		navcanariasCell3 = ((LinearLayout) findViewById(R.id.navcanariasCell3));
		indic = ((TextView) findViewById(R.id.indic));
		navcross2 = ((TextView) findViewById(R.id.navcross2));
		navcross5 = ((TextView) findViewById(R.id.navcross5));
		navpinEdit2 = ((EditText) findViewById(R.id.navpinEdit2));
		navcross8 = ((TextView) findViewById(R.id.navcross8));
		navnumber3 = ((TextView) findViewById(R.id.navnumber3));
		navnumber1 = ((TextView) findViewById(R.id.navnumber1));
		navcanariasCell10 = ((LinearLayout) findViewById(R.id.navcanariasCell10));
		navnumber8 = ((TextView) findViewById(R.id.navnumber8));
	}

	@Override
	public void onFinishInflate() {
		// The first call inflates and binds; later calls skip straight to the superclass, so the
		// layout is never added a second time.
		if (!mAlreadyInflated_) {
			mAlreadyInflated_ = true;
			inflate(getContext(), R.layout.component_confirmnavarra, this);
			afterSetContentView_();
		}
		// The superclass callback runs on every call, including the manual one from build.
		super.onFinishInflate();
	}

	/**
	 * Inflation happens here right away instead of waiting for a parent layout, so the returned
	 * component can be configured immediately.
	 */
	public static ConfirmNAVARRAComponent build(Context context) {
		ConfirmNAVARRAComponent_ instance = new ConfirmNAVARRAComponent_(
				context);
		instance.onFinishInflate();
		return instance;
	}

	public static ConfirmNAVARRAComponent build(Context context,
			AttributeSet attrs) {
		ConfirmNAVARRAComponent_ instance = new ConfirmNAVARRAComponent_(
				context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ConfirmNAVARRAComponent build(Context context,
			AttributeSet attrs, int defStyle) {
		ConfirmNAVARRAComponent_ instance = new ConfirmNAVARRAComponent_(
				context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

}
