/*
 * Subclass that fills in the annotated members of AlertsMyAlertsActivity. init_ loads the string
 * resources and gets the command and helper bean instances before super.onCreate runs. Each
 * setContentView overload then binds the coverflow view and calls afterSetContentView_ on each
 * bean. It also saves and restores instanceStateInitialized, handles the back key on SDK versions
 * below 5, and offers an IntentBuilder_ for starting the screen.
 */
package es.telsania.rbxicon.controller.activities.alerts;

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
import es.telsania.rbxicon.services.commands.AlertsConfigurationGetDataCommand_;
import es.telsania.rbxicon.services.commands.AlertsConfigurationListCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.utils.coverflow.CoverFlow;

public final class AlertsMyAlertsActivity_
    extends AlertsMyAlertsActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs first so the strings and beans are already set when super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the overridden setContentView, which is what triggers
        // afterSetContentView_ and the coverflow lookup.
        setContentView(R.layout.activity_myalerts);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        notification_sms = resources_.getString(R.string.notification_sms);
        yes = resources_.getString(R.string.yes);
        no = resources_.getString(R.string.no);
        configuration_title = resources_.getString(R.string.configuration_title);
        app_name = resources_.getString(R.string.app_name);
        error_accept = resources_.getString(R.string.error_accept);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_title = resources_.getString(R.string.error_title);
        error_message = resources_.getString(R.string.error_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        configurationCommand = AlertsConfigurationListCommand_.getInstance_(this);
        dataCommand = AlertsConfigurationGetDataCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        // Restoring inside init_ means instanceStateInitialized is set before super.onCreate.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Needs the content view to be set, since before that findViewById finds no coverflow; the
     * beans are cast because the fields are declared with their base types.
     */
    private void afterSetContentView_() {
        coverflow = ((CoverFlow) findViewById(R.id.coverflow));
        ((AlertsConfigurationListCommand_) configurationCommand).afterSetContentView_();
        ((AlertsConfigurationGetDataCommand_) dataCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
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
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    	// onBackPressed exists from SDK 5, so on older versions a first, non-repeated BACK press
    	// calls it here; the event still goes on to super.onKeyDown.
    	if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == android.view.KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {onBackPressed();
    }
    	return super.onKeyDown(keyCode, event);
	}

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the field as it is, null included, so it survives recreation.
        bundle.putString("instanceStateInitialized", ((instanceStateInitialized == null)?null:instanceStateInitialized));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = ((String) savedInstanceState.getString("instanceStateInitialized"));
        }
    }

    /**
     * Holds an explicit Intent for AlertsMyAlertsActivity_; get returns it for callers that start
     * it themselves.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AlertsMyAlertsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags already on the intent rather than adding to them.
         */
        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A result can only come back to an Activity; any other context just starts the screen
            // and receives no result.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
