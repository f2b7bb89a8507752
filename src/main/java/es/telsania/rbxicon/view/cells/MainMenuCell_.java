/*
 * Concrete menu row that inflates cell_mainmenu into itself and binds img and desc of
 * MainMenuCell. Build methods perform the inflation before returning. When the row is created from
 * XML, the framework's onFinishInflate call does it instead.
 */
package es.telsania.rbxicon.view.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class MainMenuCell_ extends MainMenuCell {
	private Context context_;
	private boolean mAlreadyInflated_ = false;

	public MainMenuCell_(Context context) {
		super(context);
		init_();
	}

	public MainMenuCell_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public MainMenuCell_(Context context, AttributeSet attrs, int defStyle) {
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
	 * The lookups depend on the inflate call having already attached the children.
	 */
	private void afterSetContentView_() {
		img = ((ImageView) findViewById(R.id.img));
		desc = ((TextView) findViewById(R.id.desc));
	}

	@Override
	public void onFinishInflate() {
		// Set before inflating, so a second onFinishInflate call skips straight to the superclass.
		if (!mAlreadyInflated_) {
			mAlreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_mainmenu, this);
			afterSetContentView_();
		}
		super.onFinishInflate();
	}

	/**
	 * Creates, inflates and binds in one step, returning the parent type.
	 */
	public static MainMenuCell build(Context context) {
		MainMenuCell_ instance = new MainMenuCell_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static MainMenuCell build(Context context, AttributeSet attrs) {
		MainMenuCell_ instance = new MainMenuCell_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static MainMenuCell build(Context context, AttributeSet attrs, int defStyle) {
		MainMenuCell_ instance = new MainMenuCell_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

}
