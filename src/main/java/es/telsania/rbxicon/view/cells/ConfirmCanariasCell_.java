/*
 * Concrete PIN row that inflates cell_confirmcanarias into itself and binds number, pinEdit and
 * cross. Build methods trigger the inflation straight away. XML inflation reaches it through the
 * framework's own onFinishInflate call.
 */
package es.telsania.rbxicon.view.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class ConfirmCanariasCell_ extends ConfirmCanariasCell {
	private Context context_;
	private boolean mAlreadyInflated_ = false;

	public ConfirmCanariasCell_(Context context) {
		super(context);
		init_();
	}

	public ConfirmCanariasCell_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ConfirmCanariasCell_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	private void init_() {
		context_ = getContext();
		if (context_ instanceof Activity) {
			Activity activity = (Activity) context_;
		}
	}

	/**
	 * Runs only after the layout's children have been added; otherwise each lookup would return
	 * null.
	 */
	private void afterSetContentView_() {
		pinEdit = ((EditText) findViewById(R.id.pinEdit));
		cross = ((TextView) findViewById(R.id.cross));
		number = ((TextView) findViewById(R.id.number));
	}

	@Override
	public void onFinishInflate() {
		// The flag makes inflation happen once per instance even if onFinishInflate is called
		// again.
		if (!mAlreadyInflated_) {
			mAlreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_confirmcanarias, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	/**
	 * Hands back the parent type with views already bound, so setActive or setNumber can be called
	 * immediately.
	 */
	public static ConfirmCanariasCell build(Context context) {
		ConfirmCanariasCell_ instance = new ConfirmCanariasCell_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static ConfirmCanariasCell build(Context context, AttributeSet attrs) {
		ConfirmCanariasCell_ instance = new ConfirmCanariasCell_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ConfirmCanariasCell build(Context context, AttributeSet attrs, int defStyle) {
		ConfirmCanariasCell_ instance = new ConfirmCanariasCell_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

}
