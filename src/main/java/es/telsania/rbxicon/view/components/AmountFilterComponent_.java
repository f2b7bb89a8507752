/*
 * Builds the amount filter in two steps: each constructor reads the error text from resources, and
 * onFinishInflate, which inflates only once per instance, fills this component with the layout and
 * binds the two amount fields. isOk in the parent relies on both steps, since it uses the bound
 * fields and the error text. The build methods run the second step at once for views made in code.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import es.telsania.rbxicon.R;

/**
 * Inflates component_amountfilter, loads the error text and binds both amount fields.
 */
public final class AmountFilterComponent_
    extends AmountFilterComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public AmountFilterComponent_(Context context) {
        super(context);
        init_();
    }

    public AmountFilterComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AmountFilterComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        // Every constructor loads the message, so it is ready before any field is bound or
        // checked.
        component_amountfilter_amounterror = resources_.getString(R.string.component_amountfilter_amounterror);
    }

    private void afterSetContentView_() {
        fromamount = ((AmountTextComponent) findViewById(R.id.fromamount));
        // Both fields are looked up among the views just inflated into this component; an id
        // absent from component_amountfilter leaves its field null, and isOk would then throw.
        toamount = ((AmountTextComponent) findViewById(R.id.toamount));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root adds the layout's views as children of this component,
            // which is why findViewById in afterSetContentView_ can find them.
            inflate(getContext(), R.layout.component_amountfilter, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Views created in code never receive onFinishInflate, so build calls it by hand.
     */
    public static AmountFilterComponent build(Context context) {
        AmountFilterComponent_ instance = new AmountFilterComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AmountFilterComponent build(Context context, AttributeSet attrs) {
        AmountFilterComponent_ instance = new AmountFilterComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AmountFilterComponent build(Context context, AttributeSet attrs, int defStyle) {
        AmountFilterComponent_ instance = new AmountFilterComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
