/*
 * Concrete activity that AndroidAnnotations wires for ActivateServiceActivity. It loads the
 * annotated string resources and bean instances into the inherited fields, binds views and the
 * button click once a layout is set, and offers a builder for launch intents. onCreate fills the
 * fields first, then runs the parent onCreate, then sets the layout, and setting the layout
 * triggers the view binding. One saved-state string is carried across recreation.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.ActivateServiceCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.SelectAccountActivateServiceCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class ActivateServiceActivity_
    extends ActivateServiceActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate so that code running inside the parent's
        // onCreate already sees the strings and beans; views are still unbound at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Setting the layout goes through the override below, which binds viewpager, sliderbuttons
        // and the click handler.
        setContentView(R.layout.activity_activateservice);
    }

    private void init_(Bundle savedInstanceState) {
        // Each string field takes its value from the resource of the same name; app_name and the
        // error and rotate strings are fields of the parent class.
        Resources resources_ = this.getResources();
        activate_service_three = resources_.getString(R.string.activate_service_three);
        activate_service_four = resources_.getString(R.string.activate_service_four);
        activate_service_one = resources_.getString(R.string.activate_service_one);
        fragment_login_accept = resources_.getString(R.string.fragment_login_accept);
        fragment_login_error = resources_.getString(R.string.fragment_login_error);
        activate_service_two = resources_.getString(R.string.activate_service_two);
        app_name = resources_.getString(R.string.app_name);
        error_accept = resources_.getString(R.string.error_accept);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_message = resources_.getString(R.string.error_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        // Each bean is taken from its class's getInstance_ with this activity as the context.
        selectCommand = SelectAccountActivateServiceCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        command = ActivateServiceCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        // Restoring runs last and only sets instanceStateInitialized.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // findViewById returns null for an id that is not in the layout, which is why the button
        // listener below is only attached when the view is found.
        viewpager = ((ViewPager) findViewById(R.id.viewpager));
        sliderbuttons = ((LinearLayout) findViewById(R.id.sliderbuttons));
        {
            View view = findViewById(R.id.activate_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Forwards the tap to the parent's annotated activate method.
                        ActivateServiceActivity_.this.activate();
                    }

                });
            }
        }
        ((SelectAccountActivateServiceCommand_) selectCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((ActivateServiceCommand_) command).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LoaderManager_)loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant runs the binding after the parent installs the view, so the
        // binding runs again whenever the layout is replaced.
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
        // Only below SDK level 5, a first, non-repeated back-key press is routed to onBackPressed;
        // the event is still passed to the parent handler afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for launching this screen, for example intent(this).start() as LoginActivity
     * does.
     */
    public static ActivateServiceActivity_.IntentBuilder_ intent(Context context) {
        return new ActivateServiceActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keeps instanceStateInitialized across recreation; restoreSavedInstanceState_ reads it
        // back under the same key.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch the bundle is null, and the field keeps its current value.
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        /**
         * The target class is this subclass, so the wiring above runs whenever the screen is
         * launched through the builder.
         */
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ActivateServiceActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ActivateServiceActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // startActivityForResult needs an Activity; any other context falls back to a plain
            // start, so no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
