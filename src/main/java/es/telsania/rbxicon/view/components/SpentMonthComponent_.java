/*
 * Concrete form of the spending component. Its constructors fill the twelve month-name fields from
 * string resources, and onFinishInflate inflates the component layout into itself once and then
 * binds the months and money columns. Views declared in XML reach onFinishInflate through the
 * framework, while the build methods call it directly so code-created instances end up in the same
 * state.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;

public final class SpentMonthComponent_
    extends SpentMonthComponent
{

    /**
     * Guards against inflating the layout twice when onFinishInflate runs more than once.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;

    public SpentMonthComponent_(Context context) {
        super(context);
        init_();
    }

    public SpentMonthComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpentMonthComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs at the end of each constructor, so the month names are already set before any caller
     * can reach setGraphEntity.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        November = resources_.getString(R.string.November);
        September = resources_.getString(R.string.September);
        June = resources_.getString(R.string.June);
        December = resources_.getString(R.string.December);
        August = resources_.getString(R.string.August);
        July = resources_.getString(R.string.July);
        May = resources_.getString(R.string.May);
        March = resources_.getString(R.string.March);
        January = resources_.getString(R.string.January);
        April = resources_.getString(R.string.April);
        October = resources_.getString(R.string.October);
        February = resources_.getString(R.string.February);
    }

    /**
     * Must run after inflation, since findViewById only finds the columns once the layout's
     * children have been added.
     */
    private void afterSetContentView_() {
        months = ((LinearLayout) findViewById(R.id.months));
        money = ((LinearLayout) findViewById(R.id.money));
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_spentmonth, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Calls onFinishInflate itself because a view created in code is not inflated from XML, so
     * nothing else would trigger the layout inflation.
     */
    public static SpentMonthComponent build(Context context) {
        SpentMonthComponent_ instance = new SpentMonthComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SpentMonthComponent build(Context context, AttributeSet attrs) {
        SpentMonthComponent_ instance = new SpentMonthComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpentMonthComponent build(Context context, AttributeSet attrs, int defStyle) {
        SpentMonthComponent_ instance = new SpentMonthComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
