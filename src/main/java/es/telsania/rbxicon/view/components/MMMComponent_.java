/*
 * Prepares the panel declared by MMMComponent. Each constructor calls the matching base
 * constructor, then loads twelve full month names from string resources into base fields. The
 * first onFinishInflate, from the framework or a build method, attaches component_mmm. It then
 * binds five text views: mediaamount, maxamount, maxmonth, minamount and minmonth. No base method
 * runs after binding, so the views keep their layout text until later calls on the instance fill
 * them.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import es.telsania.rbxicon.R;

/**
 * Subclass that inflates component_mmm and binds the fields declared on
 * MMMComponent.
 */
public final class MMMComponent_
    extends MMMComponent
{

    /**
     * Makes inflation happen once per instance, because XML views get onFinishInflate from the
     * framework and each build method calls it too.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public MMMComponent_(Context context) {
        super(context);
        init_();
    }

    public MMMComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MMMComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // Month names are read before inflation, so they are set even while the layout is not
        // attached yet.
        Resources resources_ = context_.getResources();
        January = resources_.getString(R.string.January);
        February = resources_.getString(R.string.February);
        March = resources_.getString(R.string.March);
        April = resources_.getString(R.string.April);
        May = resources_.getString(R.string.May);
        June = resources_.getString(R.string.June);
        July = resources_.getString(R.string.July);
        August = resources_.getString(R.string.August);
        September = resources_.getString(R.string.September);
        October = resources_.getString(R.string.October);
        November = resources_.getString(R.string.November);
        December = resources_.getString(R.string.December);
    }

    private void afterSetContentView_() {
        // These lookups must follow inflate; before it they would return null.
        mediaamount = ((TextView) findViewById(R.id.mediaamount));
        maxamount = ((TextView) findViewById(R.id.maxamount));
        maxmonth = ((TextView) findViewById(R.id.maxmonth));
        minamount = ((TextView) findViewById(R.id.minamount));
        minmonth = ((TextView) findViewById(R.id.minmonth));
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root attaches the layout's views directly under the component.
            inflate(getContext(), R.layout.component_mmm, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Views made in code get no onFinishInflate from the framework, so build calls it before
     * returning.
     */
    public static MMMComponent build(Context context) {
        MMMComponent_ instance = new MMMComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static MMMComponent build(Context context, AttributeSet attrs) {
        MMMComponent_ instance = new MMMComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MMMComponent build(Context context, AttributeSet attrs, int defStyle) {
        MMMComponent_ instance = new MMMComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
