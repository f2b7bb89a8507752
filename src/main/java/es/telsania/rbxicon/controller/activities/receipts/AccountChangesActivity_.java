/*
 * Subclass that carries out the annotations of AccountChangesActivity. Before the parent's
 * onCreate runs, onCreate fills the string fields from resources, fetches bean instances and
 * restores saved state. Every setContentView overload then binds the views, attaches the
 * item-click listener, calls each bean's post-layout hook and finally setIndicator.
 * onSaveInstanceState writes the model and an initialization string under fixed keys that
 * restoreSavedInstanceState_ reads back. IntentBuilder_ builds and starts intents aimed at this
 * class.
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
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.AccountChangesActivityModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AccountChangesCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

public final class AccountChangesActivity_
    extends AccountChangesActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are filled and state restored before super.onCreate, so anything the parent's
        // onCreate reads already holds its value.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so views are bound and setIndicator runs right after
        // the layout is set.
        setContentView(R.layout.activity_three_tabs);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_myreceipts_title = resources_.getString(R.string.activity_myreceipts_title);
        activity_accountchanges_datetab = resources_.getString(R.string.activity_accountchanges_datetab);
        activity_accountchanges_title = resources_.getString(R.string.activity_accountchanges_title);
        activity_accountchanges_issuertab = resources_.getString(R.string.activity_accountchanges_issuertab);
        activity_accountchanges_accounttab = resources_.getString(R.string.activity_accountchanges_accounttab);
        no_account_changes = resources_.getString(R.string.no_account_changes);
        // This string and the ones after it fill fields declared in a superclass, not in
        // AccountChangesActivity.
        error_message = resources_.getString(R.string.error_message);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_title = resources_.getString(R.string.rotate_title);
        app_name = resources_.getString(R.string.app_name);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        // Each bean is obtained with this activity as its context.
        command = AccountChangesCommand_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        // Runs last, so a saved model replaces the null field and loadData then skips the first
        // request.
        this.restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // findViewById returns null for an id the layout lacks, and later uses of these fields
        // would then fail.
        this.listView = ((ListView) findViewById(R.id.listView));
        this.indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        this.tabs = ((TabTabTabComponent) findViewById(R.id.tabs));
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.listView));
            // The click listener is attached only when the list view exists, and it forwards just
            // the position.
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AccountChangesActivity_.this.onMyListViewItemClicked(position);
                    }





                }
                );
            }
        }
        ((AccountChangesCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        // Runs last so that the indicator field is already bound.
        setIndicator();
    }

    /**
     * All three overloads share the same post-layout step, so every layout change rebinds the
     * views and listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Below API level 5 the platform does not route the back key to onBackPressed. A first,
        // non-repeated press is sent there by hand, and the key still goes on to the parent.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static AccountChangesActivity_.IntentBuilder_ intent(Context context) {
        return new AccountChangesActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The keys must match the ones restoreSavedInstanceState_ reads.
        bundle.putSerializable("model", model);
        bundle.putString("instanceStateInitialized" , instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle, as on a first creation, leaves model null and instanceStateInitialized
        // unchanged.
        if (savedInstanceState!= null) {
            model = ((AccountChangesActivityModel) savedInstanceState.getSerializable("model"));
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Builds an intent aimed at this class. Calls can be chained through flags before get or
     * start.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AccountChangesActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public AccountChangesActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * With a non-Activity context it falls back to a plain start, so no result comes back.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
