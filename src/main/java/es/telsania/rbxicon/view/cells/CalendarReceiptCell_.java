/*
 * Concrete receipt cell that inflates cell_calendarreceipt into itself, binds the four views of
 * CalendarReceiptCell and then attaches its click listener. Build methods finish this at once. An
 * instance created from XML gets it through the framework's onFinishInflate call.
 */
package es.telsania.rbxicon.view.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class CalendarReceiptCell_ extends CalendarReceiptCell {
	private Context context_;
	private boolean mAlreadyInflated_ = false;

	public CalendarReceiptCell_(Context context) {
		super(context);
		init_();
	}

	public CalendarReceiptCell_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public CalendarReceiptCell_(Context context, AttributeSet attrs, int defStyle) {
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
	 * setSelectedIntent must come after the lookups so the listener is attached to a fully bound
	 * cell.
	 */
	private void afterSetContentView_() {
		status = ((TextView) findViewById(R.id.status));
		amount = ((TextView) findViewById(R.id.amount));
		corner = ((ImageView) findViewById(R.id.corner));
		issuer = ((TextView) findViewById(R.id.issuer));
		setSelectedIntent();
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps a second call from adding another copy of the layout's children.
		if (!mAlreadyInflated_) {
			mAlreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_calendarreceipt, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	/**
	 * Each build variant inflates before returning, so setters can be used right away.
	 */
	public static CalendarReceiptCell build(Context context) {
		CalendarReceiptCell_ instance = new CalendarReceiptCell_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static CalendarReceiptCell build(Context context, AttributeSet attrs) {
		CalendarReceiptCell_ instance = new CalendarReceiptCell_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CalendarReceiptCell build(Context context, AttributeSet attrs, int defStyle) {
		CalendarReceiptCell_ instance = new CalendarReceiptCell_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

}
