/*
 * Gives RadioButtonComponent its views by two paths. A view declared in an XML layout is built by
 * one of the constructors, and the framework later calls onFinishInflate. A view made in code
 * comes from a build method, which calls onFinishInflate itself before returning. Either way, the
 * first call fills this view from the layout and binds the fields. setState and setText need that
 * call to have happened, since the fields are null until then.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_radiobutton, binds the mark and the text, then copies the tag into the text.
 */
public final class RadioButtonComponent_
    extends RadioButtonComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public RadioButtonComponent_(Context context) {
        super(context);
        init_();
    }

    public RadioButtonComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RadioButtonComponent_(Context context, AttributeSet attrs, int defStyle) {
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
     * Runs only after the layout is inflated into this view. Earlier, findViewById finds no such
     * children and returns null, and setText would then fail on radiotext.
     */
    private void afterSetContentView_() {
        radioimage = ((ImageView) findViewById(R.id.radioimage));
        radiotext = ((TextView) findViewById(R.id.radiotext));
        setText();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_radiobutton, this);
            afterSetContentView_();
        }
        // Reached on every call, first or not, so the parent's finish step runs once the children
        // are in place.
        super.onFinishInflate();
    }

    public static RadioButtonComponent build(Context context) {
        RadioButtonComponent_ instance = new RadioButtonComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static RadioButtonComponent build(Context context, AttributeSet attrs) {
        RadioButtonComponent_ instance = new RadioButtonComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RadioButtonComponent build(Context context, AttributeSet attrs, int defStyle) {
        RadioButtonComponent_ instance = new RadioButtonComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
