/*
 * Subclass that fills CalendarDayFragment's annotated fields and wires its layout. onCreate loads
 * the strings and beans before the base onCreate runs, and onCreateView supplies the root view.
 * onViewCreated then binds views by id, attaches the back and next handlers, and ends with
 * setSwipe. findViewById searches only contentView_, so binding works only after onCreateView has
 * stored it. FragmentBuilder_ creates new instances and gives them an arguments Bundle.
 */
package es.telsania.rbxicon.controller.fragments.calendar;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.telsania.rbxicon.view.components.CalendarReceiptListComponent;

public final class CalendarDayFragment_
    extends CalendarDayFragment
{

    /**
     * The root view returned by onCreateView; while it is null, findViewById returns null.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity for its Resources; init_ runs from onCreate, when that holds.
        Resources resources_ = this.getActivity().getResources();
        February = resources_.getString(es.telsania.rbxicon.R.string.February);
        shortMonday = resources_.getString(es.telsania.rbxicon.R.string.shortMonday);
        shortSunday = resources_.getString(es.telsania.rbxicon.R.string.shortSunday);
        January = resources_.getString(es.telsania.rbxicon.R.string.January);
        October = resources_.getString(es.telsania.rbxicon.R.string.October);
        April = resources_.getString(es.telsania.rbxicon.R.string.April);
        shortWednesday = resources_.getString(es.telsania.rbxicon.R.string.shortWednesday);
        November = resources_.getString(es.telsania.rbxicon.R.string.November);
        September = resources_.getString(es.telsania.rbxicon.R.string.September);
        shortTuesday = resources_.getString(es.telsania.rbxicon.R.string.shortTuesday);
        July = resources_.getString(es.telsania.rbxicon.R.string.July);
        August = resources_.getString(es.telsania.rbxicon.R.string.August);
        shortSaturday = resources_.getString(es.telsania.rbxicon.R.string.shortSaturday);
        shortThursday = resources_.getString(es.telsania.rbxicon.R.string.shortThursday);
        December = resources_.getString(es.telsania.rbxicon.R.string.December);
        June = resources_.getString(es.telsania.rbxicon.R.string.June);
        shortFriday = resources_.getString(es.telsania.rbxicon.R.string.shortFriday);
        May = resources_.getString(es.telsania.rbxicon.R.string.May);
        March = resources_.getString(es.telsania.rbxicon.R.string.March);
        // app_name, the error_ strings and refreshHelper are not declared in CalendarDayFragment,
        // so they are inherited fields, and they are filled here as well.
        app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        // Each bean is obtained through getInstance_, with the activity as its context.
        command = es.telsania.rbxicon.services.commands.CalendarGetDataCommand_.getInstance_(getActivity());
        service = es.telsania.rbxicon.services.CalendarService_.getInstance_(getActivity());
        refreshHelper = es.telsania.rbxicon.utils.RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so the strings and beans are already set if the base
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        dayTitle = ((TextView) findViewById(es.telsania.rbxicon.R.id.dayTitle));
        dayHeader = ((RelativeLayout) findViewById(es.telsania.rbxicon.R.id.dayHeader));
        list = ((CalendarReceiptListComponent) findViewById(es.telsania.rbxicon.R.id.list));
        {
            // back and next are optional in the layout; each click handler is attached only when
            // findViewById finds its view.
            View view = findViewById(es.telsania.rbxicon.R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CalendarDayFragment_.this.back();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(es.telsania.rbxicon.R.id.next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CalendarDayFragment_.this.next();
                    }

                }
                );
            }
        }
        ((es.telsania.rbxicon.services.commands.CalendarGetDataCommand_) command).afterSetContentView_();
        ((es.telsania.rbxicon.services.CalendarService_) service).afterSetContentView_();
        ((es.telsania.rbxicon.utils.RefreshHelper_) refreshHelper).afterSetContentView_();
        // Must come after dayHeader is bound above, because setSwipe attaches listeners to it.
        setSwipe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view takes priority. The layout is inflated only when that view is
        // null, with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(es.telsania.rbxicon.R.layout.fragment_calendarday, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here because contentView_ is set by this point.
        afterSetContentView_();
    }

    /**
     * Limited to this fragment's own view; returns null before onCreateView or when the id is not
     * in that view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    /**
     * Returns a new builder on each call.
     */
    public static CalendarDayFragment_ .FragmentBuilder_ builder() {
        return new CalendarDayFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Every fragment built by the same builder receives that builder's single Bundle, which is
         * empty as created here.
         */
        public CalendarDayFragment build() {
            CalendarDayFragment_ fragment_ = new CalendarDayFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
