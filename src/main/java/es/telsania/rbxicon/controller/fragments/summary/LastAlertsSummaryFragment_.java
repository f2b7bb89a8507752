/*
 * Completes LastAlertsSummaryFragment by filling its string fields and helper objects, providing
 * its view, and wiring its clicks around the fragment lifecycle. onCreate runs init_ first,
 * onCreateView keeps the root view in contentView_, and onViewCreated then binds views and
 * listeners through findViewById, which searches only that root. The alerts model is written to
 * the saved-state bundle under "model" and read back in init_, so a recreated fragment gets its
 * previous model.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.commands.AlertsInboxCommand_;
import es.telsania.rbxicon.services.commands.AlertsInboxMarkAsReadCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class LastAlertsSummaryFragment_
    extends LastAlertsSummaryFragment
{

    /**
     * Root view from onCreateView; every view lookup in this class goes through it, so lookups
     * fail until it is set.
     */
    private View contentView_;

    /**
     * Fetches strings from the hosting activity's resources and obtains each helper through
     * getInstance_ with that activity. It then restores the model, so getActivity() must already
     * return an attached activity here.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        this.number_phone = resources_.getString(es.telsania.rbxicon.R.string.number_phone);
        this.received = resources_.getString(es.telsania.rbxicon.R.string.received);
        this.error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        this.error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        this.app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        this.error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        this.error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        this.markCommand = AlertsInboxMarkAsReadCommand_.getInstance_(getActivity());
        this.command = AlertsInboxCommand_.getInstance_(getActivity());
        this.notificationsServiceHelper = NotificationsServiceHelper_.getInstance_(getActivity());
        this.userEntity = UserEntity_.getInstance_(getActivity());
        this.refreshHelper = RefreshHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so the fields are already set when the parent's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills listView and moreButton from contentView_, then attaches listeners only to views that
     * exist, so a layout without one of the ids leaves that field null and registers no listener
     * for it.
     */
    private void afterSetContentView_() {
        this.listView = ((ListView) findViewById(es.telsania.rbxicon.R.id.listView));
        this.moreButton = ((Button) findViewById(es.telsania.rbxicon.R.id.moreButton));
        {
            View view = this.findViewById(es.telsania.rbxicon.R.id.moreButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Routes a tap on the more button to the parent's moreButton handler.
                        LastAlertsSummaryFragment_.this.moreButton();
                    }

                }
                );
            }
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(es.telsania.rbxicon.R.id.listView));
            if (view!= null) {
                ((AdapterView<?> ) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the row position is forwarded; the parent resolves it to an alert.
                        LastAlertsSummaryFragment_.this.onMyListViewItemClicked(position);
                    }

                }
                );
            }
        }
        ((AlertsInboxMarkAsReadCommand_)markCommand).afterSetContentView_();
        ((AlertsInboxCommand_)command).afterSetContentView_();
        ((NotificationsServiceHelper_)notificationsServiceHelper).afterSetContentView_();
        ((UserEntity_)userEntity).afterSetContentView_();
        ((RefreshHelper_)refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is preferred; only when it returns null is fragment_summary_lastalerts
        // inflated, with attachToRoot false because the framework adds the view to container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(es.telsania.rbxicon.R.layout.fragment_summary_lastalerts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super so that the view hierarchy exists, and it runs again for
        // each new view, which replaces the stale references.
        afterSetContentView_();
    }

    /**
     * Returns null instead of throwing when no view has been created yet.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static LastAlertsSummaryFragment_ .FragmentBuilder_ builder() {
        return new LastAlertsSummaryFragment_ .FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the current model even when it is null; restoring then also yields null.
        bundle.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle on first creation leaves model as it is.
        if (savedInstanceState!= null) {
            model = ((AlertsInboxActivityModel) savedInstanceState.getSerializable("model"));
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Every call creates a new fragment, and each one gets the same args_ bundle, which stays
         * empty because the builder has no setters.
         */
        public LastAlertsSummaryFragment build() {
            LastAlertsSummaryFragment_ fragment_ = new LastAlertsSummaryFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
