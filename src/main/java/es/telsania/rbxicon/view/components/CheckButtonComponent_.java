/*
 * Finishes setting up a CheckButtonComponent. The first onFinishInflate inflates
 * component_checkbutton into the view, finds the mark and the text by id, then runs init, which
 * sets the text from the tag, draws the current state and installs the press handler. Until this
 * has run, setChecked and setUnchecked would act on unset fields, so the view must come from a
 * layout file or from build.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_checkbutton, binds the mark and the text, then applies the tag and the press handler.
 */
public final class CheckButtonComponent_
    extends CheckButtonComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public CheckButtonComponent_(Context context) {
        super(context);
        init_();
    }

    public CheckButtonComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CheckButtonComponent_(Context context, AttributeSet attrs, int defStyle) {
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
        checkimage = ((ImageView) findViewById(R.id.checkimage));
        checktext = ((TextView) findViewById(R.id.checktext));
        // init must come after both lookups, because showState sets the image on checkimage and
        // the tag text goes into checktext.
        init();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_checkbutton, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * The state field starts as UNCHECKED, so a view built here shows the unchecked image until it
     * is pressed or setChecked is called.
     */
    public static CheckButtonComponent build(Context context) {
        CheckButtonComponent_ instance = new CheckButtonComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CheckButtonComponent build(Context context, AttributeSet attrs) {
        CheckButtonComponent_ instance = new CheckButtonComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CheckButtonComponent build(Context context, AttributeSet attrs, int defStyle) {
        CheckButtonComponent_ instance = new CheckButtonComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
