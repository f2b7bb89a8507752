/*
 * Finishes setting up a BlblComponent. The first onFinishInflate inflates component_blbl into the
 * view, looks up both labels and the divider by id, then calls setLabelFromTag. Framework
 * inflation from a layout file and the build methods both reach this path, build by calling
 * onFinishInflate itself. setBlackLabel, setBlueLabel and hideDivider depend on these lookups
 * having run first.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_blbl, binds both labels and the divider, then copies the tag into the black label.
 */
public final class BlblComponent_
    extends BlblComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public BlblComponent_(Context context) {
        super(context);
        init_();
    }

    public BlblComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BlblComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    private void afterSetContentView_() {
        blacklabel = ((TextView) findViewById(R.id.blacklabel));
        bluelabel = ((TextView) findViewById(R.id.bluelabel));
        blbldivider = ((View) findViewById(R.id.blbldivider));
        setLabelFromTag();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root adds the layout's views as children of this component,
            // which is why the findViewById calls that follow can find them.
            inflate(getContext(), R.layout.component_blbl, this);
            afterSetContentView_();
        }
        // super.onFinishInflate still runs on a repeated call; only the inflation and the binding
        // are skipped.
        super.onFinishInflate();
    }

    public static BlblComponent build(Context context) {
        BlblComponent_ instance = new BlblComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The attrs versions let code build the view with layout attributes, as the framework would
     * when reading it from XML.
     */
    public static BlblComponent build(Context context, AttributeSet attrs) {
        BlblComponent_ instance = new BlblComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BlblComponent build(Context context, AttributeSet attrs, int defStyle) {
        BlblComponent_ instance = new BlblComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
