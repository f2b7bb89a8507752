/*
 * Ties PercentageTextComponent to its layout. Construction only records the context. The layout is
 * attached on the first onFinishInflate, from the framework for XML views or from a build method
 * for views made in code. Once both views are bound, the base setTitle casts the view's tag to
 * String, so a tag of another type throws ClassCastException there. With build(Context) no tag can
 * be set before that call, so getTag() returns null.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_percentagetext, binds the title and the field, then copies the tag into the title.
 */
public final class PercentageTextComponent_
    extends PercentageTextComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public PercentageTextComponent_(Context context) {
        super(context);
        init_();
    }

    public PercentageTextComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PercentageTextComponent_(Context context, AttributeSet attrs, int defStyle) {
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
        percentagetitle = ((TextView) findViewById(R.id.percentagetitle));
        // Must be bound before getPercentage or setTextAmount is called, since both go through
        // this field.
        percentagevalue = ((EditText) findViewById(R.id.percentagevalue));
        // Runs once per instance, because the inflation flag stops repeats.
        setTitle();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_percentagetext, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Views created in code never receive onFinishInflate, so build calls it by hand.
     */
    public static PercentageTextComponent build(Context context) {
        PercentageTextComponent_ instance = new PercentageTextComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PercentageTextComponent build(Context context, AttributeSet attrs) {
        PercentageTextComponent_ instance = new PercentageTextComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PercentageTextComponent build(Context context, AttributeSet attrs, int defStyle) {
        PercentageTextComponent_ instance = new PercentageTextComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
