/*
 * Inflates the date editor's layout into this view, binds its two text views by id and then runs
 * setTitle, which needs both views bound. onFinishInflate does this once per instance. build calls
 * onFinishInflate itself, because a view constructed in code is not sent that callback by the
 * framework.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class DateEditComponent_
        extends DateEditComponent {

    private Context context_;
    /**
     * Set on the first onFinishInflate so that a second call, from build and then the framework,
     * does not inflate the layout again.
     */
    private boolean mAlreadyInflated_ = false;

    public DateEditComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if ((context_ instanceof Activity)) {
            Activity context_ = (Activity) this.context_;
        }
    }

    private void afterSetContentView_() {
        textview = ((TextView) findViewById(R.id.textview));
        dateedit = ((TextView) findViewById(R.id.dateedit));
        setTitle();
    }

    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_dateedit, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static DateEditComponent build(Context context, AttributeSet attrs) {
        DateEditComponent_ instance = new DateEditComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }
}
