/*
 * Concrete cell that inflates cell_calendarmonth into itself and binds the dot, day and cell
 * fields of CalendarMonthCell. Code creates it through a build method, which runs the inflation
 * straight away. When the cell comes from XML, the framework's own onFinishInflate call does the
 * same.
 */
package es.telsania.rbxicon.view.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class CalendarMonthCell_ extends CalendarMonthCell {
	private Context context_;
	private boolean mAlreadyInflated_ = false;

	public CalendarMonthCell_(Context context) {
		super(context);
		init_();
	}

	public CalendarMonthCell_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public CalendarMonthCell_(Context context, AttributeSet attrs, int defStyle) {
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
	 * Must follow the inflate call, since findViewById only finds the children that call added.
	 */
	private void afterSetContentView_() {
		cell = ((RelativeLayout) findViewById(R.id.cell));
		dot = ((ImageView) findViewById(R.id.dot));
		day = ((TextView) findViewById(R.id.day));
	}

	@Override
	public void onFinishInflate() {
		// Guards against inflating the layout twice, as both build and the framework may call this
		// method.
		if (!mAlreadyInflated_) {
			mAlreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_calendarmonth, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	/**
	 * Returned typed as the parent class. Calling onFinishInflate here leaves the views bound
	 * before any setter is used.
	 */
	public static CalendarMonthCell build(Context context) {
		CalendarMonthCell_ instance = new CalendarMonthCell_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static CalendarMonthCell build(Context context, AttributeSet attrs) {
		CalendarMonthCell_ instance = new CalendarMonthCell_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CalendarMonthCell build(Context context, AttributeSet attrs, int defStyle) {
		CalendarMonthCell_ instance = new CalendarMonthCell_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

}
