/*
 * Subclass that fills this activity's annotated fields and views. Before the base onCreate runs,
 * it loads the string resources, gets the bean instances and restores saved state. Every
 * setContentView variant then binds the tab view and notifies each bean. The selected tab and the
 * initialization flag are written to the saved state, and the nested builder starts the activity.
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

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TabTabComponent;

public final class MyReceiptsActivity_ extends MyReceiptsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the strings, beans and restored tab are already set when
        // the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the override below, so views are bound right after the layout is set.
        setContentView(R.layout.activity_receiptdetail);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_myreceipts_title = resources_.getString(R.string.activity_myreceipts_title);
        activity_myreceipts_lastreceipts = resources_.getString(R.string.activity_myreceipts_lastreceipts);
        activity_myreceipts_nextreceipts = resources_.getString(R.string.activity_myreceipts_nextreceipts);
        // These strings and most of the beans below fill fields inherited from RCBActivity.
        error_accept = resources_.getString(R.string.error_accept);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        app_name = resources_.getString(R.string.app_name);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_message = resources_.getString(R.string.error_message);
        userEntity = UserEntity_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        // Restored last, so a saved tab replaces the field's default of 0.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // Bound only here, after the layout exists; before that, tabs is null.
        tabs = ((TabTabComponent) findViewById(R.id.tabs));
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
    }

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
        // Below SDK level 5, the first back key press, with repeat count 0, calls onBackPressed;
        // the event is still passed on to super either way.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == ((int) 0)) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static MyReceiptsActivity_.IntentBuilder_ intent(Context context) {
        return new MyReceiptsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in restoreSavedInstanceState_.
        outState.putInt("selectedTab", selectedTab);
        outState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= (null)) {
            // getInt returns 0 when the key is missing, which selects the first tab.
            selectedTab = savedInstanceState.getInt("selectedTab");
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Builds the explicit intent for this activity and starts it from the stored context.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, MyReceiptsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public MyReceiptsActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A context that is not an Activity falls back to a plain start, so no result comes back.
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
