/*
 * Concrete subclass of LoadingCell that inflates cell_loading into itself. It binds no views, so
 * onFinishInflate only adds the layout's children. Build methods run that inflation straight away,
 * and an instance created from XML gets it from the framework's onFinishInflate call.
 */
package es.telsania.rbxicon.view.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import es.telsania.rbxicon.R;

public final class LoadingCell_ extends LoadingCell {
	private Context context_;
	private boolean mAlreadyInflated_ = false;

	public LoadingCell_(Context context) {
		super(context);
		init_();
	}

	public LoadingCell_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public LoadingCell_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	private void init_() {
		context_ = getContext();
		if (context_ instanceof Activity) {
			Activity activity = (Activity) context_;
		}

	}

	private void afterSetContentView_() {

	}

	@Override
	public void onFinishInflate() {
		// The flag stops a repeated call from adding the layout's children a second time.
		if (!mAlreadyInflated_) {
			mAlreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_loading, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	/**
	 * Inflates before returning, so the cell is ready to add to a parent.
	 */
	public static LoadingCell build(Context context) {
		LoadingCell_ instance = new LoadingCell_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static LoadingCell build(Context context, AttributeSet attrs) {
		LoadingCell_ instance = new LoadingCell_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static LoadingCell build(Context context, AttributeSet attrs, int defStyle) {
		LoadingCell_ instance = new LoadingCell_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

}
