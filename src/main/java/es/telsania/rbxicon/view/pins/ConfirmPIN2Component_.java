/*
 * Supplies the wiring for ConfirmPIN2Component. Each constructor loads its strings from resources,
 * and the first onFinishInflate inflates the layout, binds the PIN field, hooks the info control
 * to info_clicked and attaches the PIN text watcher. The build methods call onFinishInflate right
 * away, and the flag keeps a second call from inflating again.
 */
package es.telsania.rbxicon.view.pins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import es.telsania.rbxicon.R;

public final class ConfirmPIN2Component_ extends ConfirmPIN2Component {

	private Context context_;
	private boolean mAlreadyInflated_ = false;
	
	public ConfirmPIN2Component_(Context context) {
		super(context);
		init_();
	}

	public ConfirmPIN2Component_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ConfirmPIN2Component_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}
	
	private void init_() {
		context_ = getContext();
		if (context_ instanceof Activity) {
			Activity activity = (Activity) context_;
		}
		Resources resources_ = context_.getResources();
		accept_text = resources_.getString(R.string.accept_text);
		component_confirmpin2_info_title = resources_.getString(R.string.component_confirmpin2_info_title);
		component_confirmpin2_error = resources_.getString(R.string.component_confirmpin2_error);
		component_confirmpin2_info_text = resources_.getString(R.string.component_confirmpin2_info_text);
	}

	/**
	 * The order matters: pin has to be bound before setEditPinListener runs, since the watcher is
	 * added to that field.
	 */
	private void afterSetContentView_() {
		pin = ((EditText) findViewById(R.id.pin));
		View view_info = findViewById(R.id.info);
		// The click handler is attached only when the layout contains an info view; without one,
		// no help page can be opened.
		if (view_info != null) {
			view_info.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					info_clicked();
				}
			});
		}
		setEditPinListener();
	}
	
	@Override
    public void onFinishInflate() {
        // Inflation and binding run once; every call still reaches the superclass callback.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_confirmpin2, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

	public static ConfirmPIN2Component build(Context context) {
		ConfirmPIN2Component_ instance = new ConfirmPIN2Component_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static ConfirmPIN2Component build(Context context, AttributeSet attrs) {
		ConfirmPIN2Component_ instance = new ConfirmPIN2Component_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ConfirmPIN2Component build(Context context, AttributeSet attrs,
			int defStyle) {
		ConfirmPIN2Component_ instance = new ConfirmPIN2Component_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}
	
}
