/*
 * Finishes setting up an AmountTextComponent. The first onFinishInflate inflates
 * component_amounttext into the view itself, looks up the title, the field and the comment by id,
 * and only then calls setTitle, which needs those fields. From a layout file the framework calls
 * onFinishInflate; the build methods create the view in code and call it themselves. The base
 * class's getters and setters work only after this has run.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Inflates component_amounttext, binds the title, the field and the comment, then copies the tag into the title.
 */
public final class AmountTextComponent_
    extends AmountTextComponent
{

    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public AmountTextComponent_(Context context) {
        super(context);
        init_();
    }

    public AmountTextComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AmountTextComponent_(Context context, AttributeSet attrs, int defStyle) {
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
     * The order matters: these three lookups fill the fields the base class uses, so setTitle must
     * come after them or it would act on null fields.
     */
    private void afterSetContentView_() {
        amounttitle = ((TextView) findViewById(R.id.amounttitle));
        amountvalue = ((EditText) findViewById(R.id.amountvalue));
        amountcomment = ((TextView) findViewById(R.id.amountcomment));
        setTitle();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when build() and the framework both
        // call this.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_amounttext, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * A view made with new is never inflated by the framework, so build calls onFinishInflate
     * itself and returns a view whose children are already bound.
     */
    public static AmountTextComponent build(Context context) {
        AmountTextComponent_ instance = new AmountTextComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AmountTextComponent build(Context context, AttributeSet attrs) {
        AmountTextComponent_ instance = new AmountTextComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AmountTextComponent build(Context context, AttributeSet attrs, int defStyle) {
        AmountTextComponent_ instance = new AmountTextComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
