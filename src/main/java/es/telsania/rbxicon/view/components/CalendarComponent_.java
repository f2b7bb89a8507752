/*
 * Sets up CalendarComponent at runtime. Each constructor loads the twelve month names from string
 * resources. onFinishInflate inflates component_calendar into the view once, binds back,
 * monthTitle, calendar_grid and next by id, wires the arrows to back() and next(), and then runs
 * setSwipe and setAdapter. The build methods create an instance from code and call onFinishInflate
 * themselves, so such an instance is ready as soon as it is returned.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import es.telsania.rbxicon.R;

public final class CalendarComponent_
    extends CalendarComponent
{

    private Context context_;

    public CalendarComponent_(Context context) {
        super(context);
        init_();
    }

    public CalendarComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CalendarComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Runs from every constructor, so the month names are set before numberMonthToString is first
     * needed by printCurrentMonth.
     */
    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            android.app.Activity activity = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        August = resources_.getString(R.string.August);
        September = resources_.getString(R.string.September);
        November = resources_.getString(R.string.November);
        October = resources_.getString(R.string.October);
        February = resources_.getString(R.string.February);
        March = resources_.getString(R.string.March);
        July = resources_.getString(R.string.July);
        April = resources_.getString(R.string.April);
        May = resources_.getString(R.string.May);
        December = resources_.getString(R.string.December);
        January = resources_.getString(R.string.January);
        June = resources_.getString(R.string.June);
    }

    /**
     * Views are bound first because setSwipe uses monthTitle and setAdapter uses calendar_grid.
     * The null checks let a layout that lacks an arrow skip its click listener.
     */
    private void afterSetContentView_() {
        back = ((ImageView) findViewById(R.id.back));
        monthTitle = ((TextView) findViewById(R.id.monthTitle));
        calendar_grid = ((GridView) findViewById(R.id.calendar_grid));
        next = ((ImageView) findViewById(R.id.next));
        View view = findViewById(R.id.back);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        view = findViewById(R.id.next);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    next();
                }

            }
            );
        }
        setSwipe();
        setAdapter();
    }

    /**
     * Set on the first onFinishInflate so that later calls skip inflating and binding; a second
     * inflation would add the layout's children again.
     */
    private boolean mAlreadyInflated_ = false;

    /**
     * Inflates the layout only once, then binds the views.
     */
    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.component_calendar, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Use these when creating the component in code rather than from XML, since they run the
     * inflation and binding step.
     */
    public static CalendarComponent build(Context context) {
        CalendarComponent_ instance = new CalendarComponent_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarComponent build(Context context, AttributeSet attrs) {
        CalendarComponent_ instance = new CalendarComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarComponent build(Context context, AttributeSet attrs, int defStyle) {
        CalendarComponent_ instance = new CalendarComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
