/*
 * Completes ConfirmTCOComponent for use. The constructors read the error, parent and indic strings
 * the parent uses for labels and errors. On its first call, onFinishInflate inflates
 * component_confirmtco into this view, finds xx, pin, indic and parentesis, and then installs the
 * pin watcher. Each build factory runs onFinishInflate before returning, so a component created in
 * code is complete at once.
 */
package es.telsania.rbxicon.view.pins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class ConfirmTCOComponent_ extends ConfirmTCOComponent {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public ConfirmTCOComponent_(Context context) {
        super(context);
        init_();
    }

    public ConfirmTCOComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConfirmTCOComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Resources are the only thing available while the constructor runs. The three strings must be
     * loaded here so they are set before setOperativeConfirm or canConfirm read them.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
        Resources resources_ = this.context_.getResources();
        component_confirmcard_error = resources_.getString(R.string.component_confirmcard_error);
        component_confirmcard_parent = resources_.getString(R.string.component_confirmcard_parent);
        component_confirmcard_indic = resources_.getString(R.string.component_confirmcard_indic);
    }

    /**
     * Needs the inflated layout. The pin watcher is registered after pin is bound because
     * setEditPinListener calls a method on it.
     */
    private void afterSetContentView_() {
        xx = ((TextView) findViewById(R.id.xx));
        pin = ((EditText) findViewById(R.id.pin));
        indic = ((TextView) findViewById(R.id.indic));
        parentesis = ((TextView) findViewById(R.id.parentesis));
        setEditPinListener();
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding happen on the first call only. Later calls skip straight to the
        // superclass, so build followed by another call does not duplicate children.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_confirmtco, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * A new view is not inflated from XML, so nothing else would trigger onFinishInflate; calling
     * it here makes the returned view ready for setOperativeConfirm.
     */
    public static ConfirmTCOComponent build(Context context) {
        ConfirmTCOComponent_ factory = new ConfirmTCOComponent_(context);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmTCOComponent build(Context context, AttributeSet attrs) {
        ConfirmTCOComponent_ factory = new ConfirmTCOComponent_(context, attrs);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmTCOComponent build(Context context, AttributeSet attrs, int defStyle) {
        ConfirmTCOComponent_ factory = new ConfirmTCOComponent_(context, attrs, defStyle);
        factory.onFinishInflate();
        return factory;
    }
}
