/*
 * Subclass that carries out the annotations of ConfirmCANARIASComponent. Each constructor loads
 * every string field from resources. The first onFinishInflate inflates the component layout into
 * this view and looks up each widget field by id. The build methods construct an instance and call
 * onFinishInflate themselves, so a view created in code is fully populated. When the view is
 * inflated from XML, the framework makes that call instead. The strings and widgets must be in
 * place before setOperativeConfirm runs.
 */
package es.telsania.rbxicon.view.pins;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class ConfirmCANARIASComponent_
    extends ConfirmCANARIASComponent
{

    /**
     * Context of this view, used here only to reach the resources.
     */
    private Context context_;
    /**
     * Guards onFinishInflate so the layout is inflated and bound at most once per instance.
     */
    private boolean mAlreadyInflated_ = false;

    public ConfirmCANARIASComponent_(Context context) {
        super(context);
        init_();
    }

    public ConfirmCANARIASComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConfirmCANARIASComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs at the end of each constructor, after super, so the string fields are set before any
     * inflation or drawing.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // Each field gets the resource with the same name, so adding a string field to the parent
        // needs a matching line here.
        Resources resources_ = context_.getResources();
        component_confirmocanarias_1 = resources_.getString(R.string.component_confirmocanarias_1);
        component_confirmocanarias_7 = resources_.getString(R.string.component_confirmocanarias_7);
        component_confirmocanarias_indic2 = resources_.getString(R.string.component_confirmocanarias_indic2);
        component_confirmocanarias_2 = resources_.getString(R.string.component_confirmocanarias_2);
        component_confirmocanarias_5 = resources_.getString(R.string.component_confirmocanarias_5);
        component_confirmocanarias_indic1 = resources_.getString(R.string.component_confirmocanarias_indic1);
        component_confirmocanarias_10 = resources_.getString(R.string.component_confirmocanarias_10);
        component_confirmocanarias_9 = resources_.getString(R.string.component_confirmocanarias_9);
        component_confirmocanarias_3 = resources_.getString(R.string.component_confirmocanarias_3);
        component_confirmcard_error = resources_.getString(R.string.component_confirmcard_error);
        component_confirmocanarias_paren1 = resources_.getString(R.string.component_confirmocanarias_paren1);
        component_confirmocanarias_paren3 = resources_.getString(R.string.component_confirmocanarias_paren3);
        component_confirmocanarias_8 = resources_.getString(R.string.component_confirmocanarias_8);
        component_confirmocanarias_6 = resources_.getString(R.string.component_confirmocanarias_6);
        component_confirmocanarias_4 = resources_.getString(R.string.component_confirmocanarias_4);
        component_confirmocanarias_paren2 = resources_.getString(R.string.component_confirmocanarias_paren2);
        component_confirmocanarias_error = resources_.getString(R.string.component_confirmocanarias_error);
    }

    /**
     * Must run after the layout is inflated into this view. findViewById returns null for an id
     * missing from the layout, and the parent's later use of that field would then throw.
     */
    private void afterSetContentView_() {
        cross5 = ((TextView) findViewById(R.id.cross5));
        cross2 = ((TextView) findViewById(R.id.cross2));
        cross3 = ((TextView) findViewById(R.id.cross3));
        pinEdit7 = ((EditText) findViewById(R.id.pinEdit7));
        number6 = ((TextView) findViewById(R.id.number6));
        cross9 = ((TextView) findViewById(R.id.cross9));
        canariasCell1 = ((LinearLayout) findViewById(R.id.canariasCell1));
        canariasCell7 = ((LinearLayout) findViewById(R.id.canariasCell7));
        pinEdit4 = ((EditText) findViewById(R.id.pinEdit4));
        cross6 = ((TextView) findViewById(R.id.cross6));
        cross7 = ((TextView) findViewById(R.id.cross7));
        pinEdit1 = ((EditText) findViewById(R.id.pinEdit1));
        pinEdit10 = ((EditText) findViewById(R.id.pinEdit10));
        canariasCell3 = ((LinearLayout) findViewById(R.id.canariasCell3));
        canariasCell4 = ((LinearLayout) findViewById(R.id.canariasCell4));
        canariasCell5 = ((LinearLayout) findViewById(R.id.canariasCell5));
        cross4 = ((TextView) findViewById(R.id.cross4));
        pinEdit9 = ((EditText) findViewById(R.id.pinEdit9));
        number4 = ((TextView) findViewById(R.id.number4));
        canariasCell6 = ((LinearLayout) findViewById(R.id.canariasCell6));
        canariasCell10 = ((LinearLayout) findViewById(R.id.canariasCell10));
        pinEdit3 = ((EditText) findViewById(R.id.pinEdit3));
        number5 = ((TextView) findViewById(R.id.number5));
        pinEdit8 = ((EditText) findViewById(R.id.pinEdit8));
        number2 = ((TextView) findViewById(R.id.number2));
        pinEdit5 = ((EditText) findViewById(R.id.pinEdit5));
        number7 = ((TextView) findViewById(R.id.number7));
        indic = ((TextView) findViewById(R.id.indic));
        number1 = ((TextView) findViewById(R.id.number1));
        pinEdit2 = ((EditText) findViewById(R.id.pinEdit2));
        number10 = ((TextView) findViewById(R.id.number10));
        cross1 = ((TextView) findViewById(R.id.cross1));
        canariasCell9 = ((LinearLayout) findViewById(R.id.canariasCell9));
        canariasCell8 = ((LinearLayout) findViewById(R.id.canariasCell8));
        number8 = ((TextView) findViewById(R.id.number8));
        canariasCell2 = ((LinearLayout) findViewById(R.id.canariasCell2));
        number9 = ((TextView) findViewById(R.id.number9));
        cross10 = ((TextView) findViewById(R.id.cross10));
        pinEdit6 = ((EditText) findViewById(R.id.pinEdit6));
        parentesis = ((TextView) findViewById(R.id.parentesis));
        number3 = ((TextView) findViewById(R.id.number3));
        cross8 = ((TextView) findViewById(R.id.cross8));
    }

    /**
     * The first call inflates the layout as children of this component and binds the fields; later
     * calls only forward to super.
     */
    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_confirmcanarias, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Use build instead of the constructor in code; a plain constructor call leaves the widget
     * fields null until onFinishInflate runs.
     */
    public static ConfirmCANARIASComponent build(Context context) {
        ConfirmCANARIASComponent_ instance = new ConfirmCANARIASComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same as above, passing XML attributes to the constructor.
     */
    public static ConfirmCANARIASComponent build(Context context, AttributeSet attrs) {
        ConfirmCANARIASComponent_ instance = new ConfirmCANARIASComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same as above, with a default style as well.
     */
    public static ConfirmCANARIASComponent build(Context context, AttributeSet attrs, int defStyle) {
        ConfirmCANARIASComponent_ instance = new ConfirmCANARIASComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
