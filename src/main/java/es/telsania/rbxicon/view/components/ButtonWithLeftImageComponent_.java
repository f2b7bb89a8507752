/*
 * Sets up the button with an image on the left on top of ButtonWithLeftImageComponent. Each
 * constructor defers to the matching base constructor and records the context; nothing is attached
 * yet. The layout is attached and its two views looked up only in onFinishInflate, reached from
 * the framework after XML inflation or from a build method. The base class's setTextAndImage runs
 * only after both fields are set.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_buttonwithleftimage, binds the image and the text, then applies the tag and the background.
 */
public final class ButtonWithLeftImageComponent_
    extends ButtonWithLeftImageComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public ButtonWithLeftImageComponent_(Context context) {
        super(context);
        init_();
    }

    public ButtonWithLeftImageComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ButtonWithLeftImageComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // Stored once, when the view is constructed.
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    private void afterSetContentView_() {
        // These lookups must come after inflate has added the layout's children to this view; any
        // earlier, findViewById would find nothing and both fields would stay null.
        leftimage = ((ImageView) findViewById(R.id.leftimage));
        buttontext = ((TextView) findViewById(R.id.buttontext));
        // Runs last so that it sees both bound fields.
        setTextAndImage();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root attaches the layout's views as children of this component
            // instead of returning a detached tree.
            inflate(getContext(), R.layout.component_buttonwithleftimage, this);
            afterSetContentView_();
        }
        // Reached on every call, including a repeat that skipped inflation.
        super.onFinishInflate();
    }

    /**
     * Views created in code never receive onFinishInflate, so build calls it by hand.
     */
    public static ButtonWithLeftImageComponent build(Context context) {
        ButtonWithLeftImageComponent_ instance = new ButtonWithLeftImageComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ButtonWithLeftImageComponent build(Context context, AttributeSet attrs) {
        ButtonWithLeftImageComponent_ instance = new ButtonWithLeftImageComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ButtonWithLeftImageComponent build(Context context, AttributeSet attrs, int defStyle) {
        ButtonWithLeftImageComponent_ instance = new ButtonWithLeftImageComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
