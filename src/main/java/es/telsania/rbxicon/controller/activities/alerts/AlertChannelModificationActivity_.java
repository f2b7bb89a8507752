/*
 * Subclass that wires the channel modification activity at runtime. It loads each string resource
 * and bean instance into the inherited fields before the parent's onCreate runs. Whenever a
 * content view is set, it binds the indicator view, notifies every bean and then runs
 * setIndicator. It also carries one saved-state string across recreation, routes the back key on
 * old platform versions, and offers a builder for intents that start this activity.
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
import es.telsania.rbxicon.services.commands.AlertGetDataChannelCommand_;
import es.telsania.rbxicon.services.commands.AlertSaveDataChannelCommand_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class AlertChannelModificationActivity_
    extends AlertChannelModificationActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Strings and beans are filled before super.onCreate, so they are already set when the
        // inherited lifecycle code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Setting the layout here triggers afterSetContentView_, which binds the indicator and
        // calls setIndicator for step 1.
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_channelmodificationtwo_title = resources_.getString(R.string.activity_channelmodificationtwo_title);
        activity_channelmodification_title = resources_.getString(R.string.activity_channelmodification_title);
        configuration_title = resources_.getString(R.string.configuration_title);
        push_title = resources_.getString(R.string.push_title);
        accept_text = resources_.getString(R.string.accept_text);
        activity_channelmodification_confirm = resources_.getString(R.string.activity_channelmodification_confirm);
        push_text = resources_.getString(R.string.push_text);
        activity_channelmodificationtwo_channel = resources_.getString(R.string.activity_channelmodificationtwo_channel);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        app_name = resources_.getString(R.string.app_name);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        error_accept = resources_.getString(R.string.error_accept);
        error_title = resources_.getString(R.string.error_title);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        error_network_message = resources_.getString(R.string.error_network_message);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        // Each bean comes from its getInstance_ with this activity as context. This includes beans
        // declared in the parent classes, such as userEntity and opCommand.
        getCommand = AlertGetDataChannelCommand_.getInstance_(this);
        saveCommand = AlertSaveDataChannelCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        // Runs last in init_ and reads the bundle only when the activity is being recreated.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // The cast expects R.id.indicator in the current layout to be a ProcessIndicatorComponent;
        // if that view is absent, indicator stays null when setIndicator runs below.
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((AlertGetDataChannelCommand_) getCommand).afterSetContentView_();
        ((AlertSaveDataChannelCommand_) saveCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        // Calling the AfterViews method last ensures indicator is bound before it is used.
        setIndicator();
    }

    /**
     * All three setContentView variants end in afterSetContentView_, so the views are rebound
     * whichever variant is used.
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
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Platforms below API level 5 do not call onBackPressed themselves, so the first,
                // non-repeated back press is routed to it by hand. The key event still goes on to
                // super.
                if ((SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static AlertChannelModificationActivity_.IntentBuilder_ intent(Context context) {
        return new AlertChannelModificationActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the inherited instanceStateInitialized string so that restoreSavedInstanceState_
        // can read it back on recreation.
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the field keeps its default.
        if (savedInstanceState == null) {
            return ;
        }
        instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // The intent targets this generated class, which is the one that does the wiring
            // above.
            intent_ = new Intent(context, AlertChannelModificationActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public AlertChannelModificationActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Only an Activity context can receive a result; any other context falls back to a plain
         * start, and no result comes back.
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
