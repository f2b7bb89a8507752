/*
 * AndroidAnnotations subclass that wires CalendarWeekFragment. onCreate resolves the string
 * resources and bean instances (including inherited ones) before the parent runs. onCreateView
 * falls back to inflating the layout, and onViewCreated binds the views, hooks up the back and
 * next buttons and finally calls setSwipe. The order matters, because setSwipe uses weekHeader and
 * the beans must be set before any click reaches dateSelected.
 */
package es.telsania.rbxicon.controller.fragments.calendar;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CalendarWeekFragment_
    extends CalendarWeekFragment
{

    /**
     * The root returned by onCreateView; findViewById searches only within it.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        // getActivity is non-null here because onCreate runs after the fragment is attached.
        Resources resources_ = getActivity().getResources();
        April = resources_.getString(es.telsania.rbxicon.R.string.April);
        February = resources_.getString(es.telsania.rbxicon.R.string.February);
        September = resources_.getString(es.telsania.rbxicon.R.string.September);
        October = resources_.getString(es.telsania.rbxicon.R.string.October);
        June = resources_.getString(es.telsania.rbxicon.R.string.June);
        July = resources_.getString(es.telsania.rbxicon.R.string.July);
        March = resources_.getString(es.telsania.rbxicon.R.string.March);
        January = resources_.getString(es.telsania.rbxicon.R.string.January);
        May = resources_.getString(es.telsania.rbxicon.R.string.May);
        November = resources_.getString(es.telsania.rbxicon.R.string.November);
        August = resources_.getString(es.telsania.rbxicon.R.string.August);
        December = resources_.getString(es.telsania.rbxicon.R.string.December);
        error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        // Beans are obtained through their generated getInstance_ with the host activity as
        // context.
        command = es.telsania.rbxicon.services.commands.CalendarGetDataCommand_.getInstance_(getActivity());
        service = es.telsania.rbxicon.services.CalendarService_.getInstance_(getActivity());
        refreshHelper = es.telsania.rbxicon.utils.RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so that parent code in onCreate already sees the
        // strings and beans.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        saturday = ((es.telsania.rbxicon.view.components.CalendarWeekDayComponent) findViewById(es.telsania.rbxicon.R.id.saturday));
        thursday = ((es.telsania.rbxicon.view.components.CalendarWeekDayComponent) findViewById(es.telsania.rbxicon.R.id.thursday));
        weekTitle = ((TextView) findViewById(es.telsania.rbxicon.R.id.weekTitle));
        monday = ((es.telsania.rbxicon.view.components.CalendarWeekDayComponent) findViewById(es.telsania.rbxicon.R.id.monday));
        wednesday = ((es.telsania.rbxicon.view.components.CalendarWeekDayComponent) findViewById(es.telsania.rbxicon.R.id.wednesday));
        weekHeader = ((RelativeLayout) findViewById(es.telsania.rbxicon.R.id.weekHeader));
        sunday = ((es.telsania.rbxicon.view.components.CalendarWeekDayComponent) findViewById(es.telsania.rbxicon.R.id.sunday));
        friday = ((es.telsania.rbxicon.view.components.CalendarWeekDayComponent) findViewById(es.telsania.rbxicon.R.id.friday));
        tuesday = ((es.telsania.rbxicon.view.components.CalendarWeekDayComponent) findViewById(es.telsania.rbxicon.R.id.tuesday));
        {
            View view = findViewById(es.telsania.rbxicon.R.id.next);
            // A layout without a next or back view simply skips the matching listener instead of
            // failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CalendarWeekFragment_.this.next();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(es.telsania.rbxicon.R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CalendarWeekFragment_.this.back();
                    }

                }
                );
            }
        }
        ((es.telsania.rbxicon.services.commands.CalendarGetDataCommand_) command).afterSetContentView_();
        ((es.telsania.rbxicon.services.CalendarService_) service).afterSetContentView_();
        ((es.telsania.rbxicon.utils.RefreshHelper_) refreshHelper).afterSetContentView_();
        // Called last, after weekHeader is bound and the beans have received their own
        // afterSetContentView_ calls.
        setSwipe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if one is returned; otherwise it inflates with attachToRoot
        // false, since the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(es.telsania.rbxicon.R.layout.fragment_calendarweek, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super.onViewCreated, once contentView_ has been set by
        // onCreateView.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        // Returns null before onCreateView has run, and also when the id is not in the inflated
        // layout.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    /**
     * Entry point for creating the fragment with an arguments bundle.
     */
    public static CalendarWeekFragment_ .FragmentBuilder_ builder() {
        return new CalendarWeekFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each call makes a new fragment; the builder puts nothing into the bundle, so the
         * arguments are empty.
         */
        public CalendarWeekFragment build() {
            CalendarWeekFragment_ fragment_ = new CalendarWeekFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
