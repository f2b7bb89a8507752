/*
 * Completes ConfirmTCOCSOLComponent for use. The constructors resolve the four string fields the
 * parent reads: indic, error, coord and card. On its first call, onFinishInflate inflates
 * component_confirmtcocsol into this view, looks up xx, parentesis, indic and pin, and attaches
 * the pin watcher. The build factories call onFinishInflate directly, so a code-built instance has
 * its views bound before setOperativeConfirm touches them.
 */
package es.telsania.rbxicon.view.pins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class ConfirmTCOCSOLComponent_ extends ConfirmTCOCSOLComponent {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public ConfirmTCOCSOLComponent_(Context context) {
        super(context);
        init_();
    }

    public ConfirmTCOCSOLComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConfirmTCOCSOLComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs after the parent constructor returns and before any inflation. At this point only
     * resources can be read, since no child views exist yet.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
        Resources resources_ = this.context_.getResources();
        component_confirmtcocsol_indic = resources_.getString(R.string.component_confirmtcocsol_indic);
        component_confirmtcocsol_error = resources_.getString(R.string.component_confirmtcocsol_error);
        component_confirmtcocsol_coord = resources_.getString(R.string.component_confirmtcocsol_coord);
        component_confirmtcocsol_card = resources_.getString(R.string.component_confirmtcocsol_card);
    }

    /**
     * The lookups depend on the layout already being inflated. setEditPinListener is last because
     * it attaches its watcher to pin, which would otherwise still be unassigned.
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
        // Guards against inflating twice. A second call would add another copy of the layout, and
        // findViewById would then return the first matching child.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_confirmtcocsol, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Views created with new are not inflated from XML, so onFinishInflate is invoked here
     * explicitly. The other two overloads differ only in the constructor they pass attrs and
     * defStyle to.
     */
    public static ConfirmTCOCSOLComponent build(Context context) {
        ConfirmTCOCSOLComponent_ factory = new ConfirmTCOCSOLComponent_(context);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmTCOCSOLComponent build(Context context, AttributeSet attrs) {
        ConfirmTCOCSOLComponent_ factory = new ConfirmTCOCSOLComponent_(context, attrs);
        factory.onFinishInflate();
        return factory;
    }

    public static ConfirmTCOCSOLComponent build(Context context, AttributeSet attrs, int defStyle) {
        ConfirmTCOCSOLComponent_ factory = new ConfirmTCOCSOLComponent_(context, attrs, defStyle);
        factory.onFinishInflate();
        return factory;
    }
}
