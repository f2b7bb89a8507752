/*
 * Builds the slider indicator from its layout. Each constructor only records the context;
 * onFinishInflate inflates component_sliderindicator into this view and then looks up the title
 * and the dot row by id, so setTitle and setTitleAndDots work only after that step has run. The
 * build methods are for views made in code: they construct the view and run that step at once.
 * Unlike the radio button, nothing is copied into the views after binding.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_sliderindicator and binds the title and the dot row.
 */
public final class SliderIndicatorComponent_
    extends SliderIndicatorComponent
{

    /**
     * Stays false until the first inflate, so later calls skip straight to the superclass.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public SliderIndicatorComponent_(Context context) {
        super(context);
        init_();
    }

    public SliderIndicatorComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SliderIndicatorComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    /**
     * The lookups must follow the inflate, because these ids exist only in the inflated layout.
     */
    private void afterSetContentView_() {
        slidertitle = ((TextView) findViewById(R.id.slidertitle));
        sliderdots = ((LinearLayout) findViewById(R.id.sliderdots));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_sliderindicator, this);
            afterSetContentView_();
        }
        // Runs on every call, including the second one that skips inflating.
        super.onFinishInflate();
    }

    /**
     * Views created in code never receive onFinishInflate, so build calls it by hand.
     */
    public static SliderIndicatorComponent build(Context context) {
        SliderIndicatorComponent_ instance = new SliderIndicatorComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SliderIndicatorComponent build(Context context, AttributeSet attrs) {
        SliderIndicatorComponent_ instance = new SliderIndicatorComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SliderIndicatorComponent build(Context context, AttributeSet attrs, int defStyle) {
        SliderIndicatorComponent_ instance = new SliderIndicatorComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
