/*
 * Prepares the reception data screen by filling the fields declared on AlertReceptionDataActivity
 * before the parent's onCreate. Those fields are a set of localized strings, four commands for
 * reception data, modification, authorization cancelling and the operative step, the shared user,
 * logout, loader, notification and refresh helpers, and a restored instanceStateInitialized. It
 * loads the activity_operative layout, binds the ProcessIndicatorComponent, runs every helper's
 * post-layout hook and then calls setIndicator. No Intent extras are read, so the IntentBuilder_
 * only sets flags and starts the activity.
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
import es.telsania.rbxicon.services.commands.AlertsModifyReceptionDataCommand_;
import es.telsania.rbxicon.services.commands.AlertsReceptionDataCommand_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

/**
 * Subclass that injects the fields declared on AlertReceptionDataActivity.
 * Start it through intent().
 */
public final class AlertReceptionDataActivity_
    extends AlertReceptionDataActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Field setup must come before super.onCreate, so the parent's onCreate can already use
        // the commands and strings.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The overridden setContentView binds the indicator and calls setIndicator, so indicator
        // setup is finished by the end of onCreate.
        setContentView(R.layout.activity_operative);
    }

    /**
     * Every command and helper is obtained from its getInstance_ factory with this activity as
     * context. Each one receives its afterSetContentView_ call only later, once the layout exists.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_reception_title = resources_.getString(R.string.activity_reception_title);
        configuration_title = resources_.getString(R.string.configuration_title);
        fragment_receptionmodify_title1 = resources_.getString(R.string.fragment_receptionmodify_title1);
        fragment_receptionmodify_phone = resources_.getString(R.string.fragment_receptionmodify_phone);
        fragment_receptionmodify_mail = resources_.getString(R.string.fragment_receptionmodify_mail);
        fragment_receptionmodify_title2 = resources_.getString(R.string.fragment_receptionmodify_title2);
        fragment_receptionmodify_time = resources_.getString(R.string.fragment_receptionmodify_time);
        fragment_receptionmodify_language = resources_.getString(R.string.fragment_receptionmodify_language);
        activity_reception_confirm = resources_.getString(R.string.activity_reception_confirm);
        to = resources_.getString(R.string.to);
        of = resources_.getString(R.string.of);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        rotate_title = resources_.getString(R.string.rotate_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_message = resources_.getString(R.string.error_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_accept = resources_.getString(R.string.error_accept);
        error_network_message = resources_.getString(R.string.error_network_message);
        app_name = resources_.getString(R.string.app_name);
        dataCommand = AlertsReceptionDataCommand_.getInstance_(this);
        modifyCommand = AlertsModifyReceptionDataCommand_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // With a null bundle on a first launch, instanceStateInitialized keeps its declared value.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Binds the indicator first, then notifies the commands and helpers, and calls setIndicator
     * last, so setIndicator sees both the bound indicator and helpers that have finished their
     * post-layout step. If the layout lacks R.id.indicator, the indicator field is null when
     * setIndicator runs.
     */
    private void afterSetContentView_() {
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((AlertsReceptionDataCommand_) dataCommand).afterSetContentView_();
        ((AlertsModifyReceptionDataCommand_) modifyCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        setIndicator();
    }

    /**
     * Every overload runs afterSetContentView_, so setting the content again rebinds the indicator
     * and calls setIndicator again.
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
        // onBackPressed is not called by the platform below API level 5, so a first Back press
        // with repeat count 0 is forwarded to it here; on SDK 5 or later this branch is skipped.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The key event is still passed on, and its result is returned whether or not
        // onBackPressed ran.
        return super.onKeyDown(keyCode, event);
    }

    public static AlertReceptionDataActivity_.IntentBuilder_ intent(Context context) {
        return new AlertReceptionDataActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only this flag is saved; the strings, commands and helpers are rebuilt by init_ on
        // recreation.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Builder for an explicit Intent to AlertReceptionDataActivity_. It has no extra setters,
     * because this screen takes all of its state from resources, helpers and saved state.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AlertReceptionDataActivity_.class);
        }

        /**
         * Returns the live Intent held by the builder, not a copy.
         */
        public Intent get() {
            return intent_;
        }

        /**
         * setFlags overwrites any flags set earlier rather than adding to them.
         */
        public AlertReceptionDataActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // requestCode only takes effect when the context is an Activity; otherwise the screen
            // is started with no result delivered.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
