/*
 * Binds CustomActionbarComponent to component_actionbar. Only the two base constructors exist.
 * Unlike the other components here, it stores no context and runs no follow-up method after
 * binding. setTitle, setIcon and setNumNotifications dereference these fields, so they may be
 * called only after onFinishInflate; before it they throw NullPointerException.
 */
package es.telsania.rbxicon.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * This subclass inflates component_actionbar and binds its views.
 */
public final class CustomActionbarComponent_
    extends CustomActionbarComponent
{

    /**
     * Set before inflating, so a repeated onFinishInflate call does nothing but the super call.
     */
    private boolean mAlreadyInflated_ = false;

    public CustomActionbarComponent_(Context context) {
        super(context);
    }

    public CustomActionbarComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void afterSetContentView_() {
        title = ((TextView) findViewById(R.id.title));
        icon0 = ((Button) findViewById(R.id.icon0));
        icon1 = ((Button) findViewById(R.id.icon1));
        icon2 = ((Button) findViewById(R.id.icon2));
        badge = ((TextView) findViewById(R.id.badge));
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_actionbar, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Views created in code never receive onFinishInflate, so build calls it by hand.
     */
    public static CustomActionbarComponent build(Context context) {
        CustomActionbarComponent_ instance = new CustomActionbarComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

}
