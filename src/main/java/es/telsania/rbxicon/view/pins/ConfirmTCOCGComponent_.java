/*
 * Builds a ready-to-use ConfirmTCOCGComponent view. The constructors load three string resources
 * into inherited fields. onFinishInflate inflates the component_confirmtcocg layout into this view
 * once, then binds the xx, parentesis, indic and pin children and calls setEditPinListener. Each
 * build factory constructs an instance and calls onFinishInflate itself, so an instance created in
 * code gets the same children as one inflated from XML.
 */
package es.telsania.rbxicon.view.pins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class ConfirmTCOCGComponent_ extends ConfirmTCOCGComponent {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public ConfirmTCOCGComponent_(Context context) {
        super(context);
        init_();
    }

    public ConfirmTCOCGComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConfirmTCOCGComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Called at the end of every constructor, before any layout has been inflated, so it reads
     * only resources; the strings come from the view's own context.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
        Resources resources_ = this.context_.getResources();
        component_confirmtcocg_card = resources_.getString(R.string.component_confirmtcocg_card);
        component_confirmtcocg_error = resources_.getString(R.string.component_confirmtcocg_error);
        component_confirmtcocg_indic = resources_.getString(R.string.component_confirmtcocg_indic);
    }

    /**
     * Must run after inflate, because findViewById only finds children of the inflated layout.
     * setEditPinListener comes last because it needs pin.
     */
    private void afterSetContentView_() {
        xx = ((TextView) findViewById(R.id.xx));
        parentesis = ((TextView) findViewById(R.id.parentesis));
        indic = ((TextView) findViewById(R.id.indic));
        pin = ((EditText) findViewById(R.id.pin));
        setEditPinListener();
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to the first call, so repeated calls do not add the layout's
        // children a second time; super.onFinishInflate still runs on every call.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_confirmtcocg, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * A view made with new is not inflated from XML, so the framework does not call
     * onFinishInflate on it. The factory calls it by hand so the children exist before the view is
     * returned.
     */
    public static ConfirmTCOCGComponent build(Context context) {
        ConfirmTCOCGComponent_ factory = new ConfirmTCOCGComponent_(context);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmTCOCGComponent build(Context context, AttributeSet attrs) {
        ConfirmTCOCGComponent_ factory = new ConfirmTCOCGComponent_(context, attrs);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmTCOCGComponent build(Context context, AttributeSet attrs, int defStyle) {
        ConfirmTCOCGComponent_ factory = new ConfirmTCOCGComponent_(context, attrs, defStyle);
        factory.onFinishInflate();
        return factory;
    }
}
