/*
 * Completes CalendarWeekDayComponent as a working view. The constructors load the seven short
 * weekday names from string resources. onFinishInflate then inflates the layout into this view
 * once, binds the child fields by id, attaches the arrow click handlers and finally registers the
 * scroll listener. The static build methods create an instance in code and call onFinishInflate
 * themselves, so the view is fully set up before it is returned.
 */
package es.telsania.rbxicon.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.ObservableHorizontalScrollView;

public final class CalendarWeekDayComponent_
    extends CalendarWeekDayComponent
{

    private Context context_;
    /**
     * Ensures the layout is inflated and bound only once, however many times onFinishInflate runs.
     */
    private boolean mAlreadyInflated_ = false;

    public CalendarWeekDayComponent_(Context context) {
        super(context);
        init_();
    }

    public CalendarWeekDayComponent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CalendarWeekDayComponent_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // The names are loaded in the constructor, so they are ready before any setReceipts call
        // builds the weekday label.
        Resources resources_ = this.context_.getResources();
        shortThursday = resources_.getString(R.string.shortThursday);
        shortWednesday = resources_.getString(R.string.shortWednesday);
        shortMonday = resources_.getString(R.string.shortMonday);
        shortSaturday = resources_.getString(R.string.shortSaturday);
        shortFriday = resources_.getString(R.string.shortFriday);
        shortSunday = resources_.getString(R.string.shortSunday);
        shortTuesday = resources_.getString(R.string.shortTuesday);
    }

    /**
     * Binds the fields from the inflated layout; it must run after inflate, and the superclass
     * methods that use these fields depend on it having run.
     */
    private void afterSetContentView_() {
        rightArrow = ((RelativeLayout) findViewById(R.id.rightArrow));
        leftBox = ((RelativeLayout) findViewById(R.id.leftBox));
        scrollContainer = ((LinearLayout) findViewById(R.id.scrollContainer));
        amount = ((TextView) findViewById(R.id.amount));
        horizontalScroll = ((ObservableHorizontalScrollView) findViewById(R.id.horizontalScroll));
        dayNumber = ((TextView) findViewById(R.id.dayNumber));
        dayText = ((TextView) findViewById(R.id.dayText));
        leftArrow = ((RelativeLayout) findViewById(R.id.leftArrow));
        {
            View view = findViewById(R.id.rightArrow);
            // A handler is attached only when the layout contains the view, so a missing id is
            // skipped instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CalendarWeekDayComponent_.this.rightArrow();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.leftArrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CalendarWeekDayComponent_.this.leftArrow();
                    }

                }
                );
            }
        }
        // Runs last because setListener uses horizontalScroll, which is only bound above.
        setListener();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Inflates the component's layout as children of this view.
            inflate(getContext(), R.layout.component_calendarweekday, this);
            afterSetContentView_();
        }
        // Called on every run, after the one-time inflation.
        super.onFinishInflate();
    }

    public static CalendarWeekDayComponent build(Context context) {
        CalendarWeekDayComponent_ instance = new CalendarWeekDayComponent_(context);
        // A view created with new is not inflated from XML, so onFinishInflate is called here to
        // build its content.
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarWeekDayComponent build(Context context, AttributeSet attrs) {
        CalendarWeekDayComponent_ instance = new CalendarWeekDayComponent_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CalendarWeekDayComponent build(Context context, AttributeSet attrs, int defStyle) {
        CalendarWeekDayComponent_ instance = new CalendarWeekDayComponent_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
