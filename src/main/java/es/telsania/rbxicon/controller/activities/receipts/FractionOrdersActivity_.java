/*
 * Sets up the fraction orders list screen on top of FractionOrdersActivity. onCreate runs init_
 * before super.onCreate, filling inherited fields with string resources and helper beans and
 * restoring the saved model. It then calls setContentView, whose overloads all lead to
 * afterSetContentView_. That method binds the list, tabs and indicator, forwards item clicks to
 * onMyListViewItemClicked, notifies each bean and calls setIndicator. The model and
 * instanceStateInitialized are written to the instance bundle and read back on recreation.
 * IntentBuilder_ creates an explicit Intent for this class and carries no extras.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.screens.FractionOrdersActivityModel;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

public final class FractionOrdersActivity_
    extends FractionOrdersActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must come before super.onCreate so that strings, beans and a restored model are
        // already in place when the superclass runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the overridden setContentView, so views are bound right after
        // inflation.
        setContentView(R.layout.activity_three_tabs);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        no_fraction_orders = resources_.getString(R.string.no_fraction_orders);
        activity_fractionorders_termtab = resources_.getString(R.string.activity_fractionorders_termtab);
        activity_fractionorders_cardtab = resources_.getString(R.string.activity_fractionorders_cardtab);
        activity_fractionorders_title = resources_.getString(R.string.activity_fractionorders_title);
        activity_myreceipts_title = resources_.getString(R.string.activity_myreceipts_title);
        activity_fractionorders_issuertab = resources_.getString(R.string.activity_fractionorders_issuertab);
        error_title = resources_.getString(R.string.error_title);
        app_name = resources_.getString(R.string.app_name);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_accept = resources_.getString(R.string.error_accept);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_message = resources_.getString(R.string.error_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        // Each bean comes from its getInstance_ with this activity as context, and is notified
        // later in afterSetContentView_.
        command = es.telsania.rbxicon.services.commands.FractionOrdersCommand_.getInstance_(this);
        userEntity = es.telsania.rbxicon.model.entities.UserEntity_.getInstance_(this);
        notsServiceHelper = es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_.getInstance_(this);
        loaderManager = es.telsania.rbxicon.services.LoaderManager_.getInstance_(this);
        logoutCommand = es.telsania.rbxicon.services.commands.LogoutCommand_.getInstance_(this);
        refreshHelper = es.telsania.rbxicon.utils.RefreshHelper_.getInstance_(this);
        // Restored last; a model found here makes loadData reuse it instead of starting a new
        // fetch.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // The casts fail with ClassCastException if the layout holds other view types under these
        // ids.
        listView = ((ListView) findViewById(R.id.listView));
        tabs = ((TabTabTabComponent) findViewById(R.id.tabs));
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        {
            // Only the position is passed on; the row id and the view are ignored.
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.listView));
            if (view!= null) {
                ((AdapterView<?> ) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FractionOrdersActivity_.this.onMyListViewItemClicked(position);
                    }
                });
            }
        }
        ((es.telsania.rbxicon.services.commands.FractionOrdersCommand_) command).afterSetContentView_();
        ((es.telsania.rbxicon.model.entities.UserEntity_) userEntity).afterSetContentView_();
        ((es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((es.telsania.rbxicon.services.LoaderManager_) loaderManager).afterSetContentView_();
        ((es.telsania.rbxicon.services.commands.LogoutCommand_) logoutCommand).afterSetContentView_();
        ((es.telsania.rbxicon.utils.RefreshHelper_) refreshHelper).afterSetContentView_();
        // Runs after the indicator field has been bound, since setIndicator uses it.
        setIndicator();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads rebind the views and listeners whenever content is set.
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5, which lack the framework's onBackPressed dispatch, the first BACK
        // press is routed to it, and super.onKeyDown still runs.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static FractionOrdersActivity_.IntentBuilder_ intent(Context context) {
        // Entry point for opening this screen, for example intent(ctx).start().
        return new FractionOrdersActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The whole model, including the loaded list and its paging state, is stored as a
        // Serializable, so its contents must stay serializable.
        bundle.putSerializable("model", model);
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // On a fresh launch the bundle is null and model stays null, which leads loadData to
            // create it and fetch the first page.
            model = ((FractionOrdersActivityModel) savedInstanceState.getSerializable("model"));
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Wraps a single Intent aimed at this subclass; it sets no extras, because the list screen
     * needs no input.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // Targeting the subclass makes sure init_ and the view binding run for the opened
            // screen.
            intent_ = new Intent(context, FractionOrdersActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public FractionOrdersActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Without an Activity context there is no one to receive a result, so it falls back to
            // a plain start and ignores requestCode.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
