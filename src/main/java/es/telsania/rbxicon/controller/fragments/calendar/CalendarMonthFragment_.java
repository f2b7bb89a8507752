/*
 * Subclass that fills CalendarMonthFragment's annotated fields. onCreate loads the inherited
 * strings and the service, command and refreshHelper beans, and onCreateView supplies the layout.
 * onViewCreated then binds list and calendar and calls setCalendarComponentListener. findViewById
 * searches only contentView_, so binding depends on onCreateView having run first.
 */
package es.telsania.rbxicon.controller.fragments.calendar;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.telsania.rbxicon.view.components.CalendarComponent;
import es.telsania.rbxicon.view.components.CalendarReceiptListComponent;

public final class CalendarMonthFragment_
    extends CalendarMonthFragment
{

    /**
     * Null until onCreateView stores the root view.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        // getActivity() must return the attached activity here, which it does because init_ runs
        // from onCreate.
        Resources resources_ = this.getActivity().getResources();
        app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        service = es.telsania.rbxicon.services.CalendarService_.getInstance_(getActivity());
        command = es.telsania.rbxicon.services.commands.CalendarGetDataCommand_.getInstance_(getActivity());
        refreshHelper = es.telsania.rbxicon.utils.RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs first, so the beans exist before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        list = ((CalendarReceiptListComponent) findViewById(es.telsania.rbxicon.R.id.list));
        calendar = ((CalendarComponent) findViewById(es.telsania.rbxicon.R.id.calendar));
        ((es.telsania.rbxicon.services.CalendarService_) service).afterSetContentView_();
        ((es.telsania.rbxicon.services.commands.CalendarGetDataCommand_) command).afterSetContentView_();
        ((es.telsania.rbxicon.utils.RefreshHelper_) refreshHelper).afterSetContentView_();
        // Must run after calendar is bound above, because setCalendarComponentListener calls a
        // method on it.
        setCalendarComponentListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_calendarmonth is inflated only when the base class returns no view, with
        // attachToRoot false.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(es.telsania.rbxicon.R.layout.fragment_calendarmonth, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null before onCreateView or for an id that is not in this fragment's view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static CalendarMonthFragment_ .FragmentBuilder_ builder() {
        return new CalendarMonthFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each fragment built here receives the builder's Bundle as its arguments.
         */
        public CalendarMonthFragment build() {
            CalendarMonthFragment_ fragment_ = new CalendarMonthFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
