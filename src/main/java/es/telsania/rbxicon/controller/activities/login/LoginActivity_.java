/*
 * Completes the login screen around the parent's lifecycle. Before the parent's onCreate it loads
 * the login and error strings, gets the login, logout, calendar, notification, loader and refresh
 * beans and restores the instanceStateInitialized marker. After the layout is set,
 * afterSetContentView_ binds the user and pin fields, sends clicks on the login, discover and two
 * footer views to the parent's handlers, then notifies each bean. No Intent extras are read, so
 * IntentBuilder_ offers only flags and the start methods.
 */
package es.telsania.rbxicon.controller.activities.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.CalendarService_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LoginCommand_;
import es.telsania.rbxicon.services.commands.LoginReciboxCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that assigns the annotated fields and binds the login views and clicks.
 */
public final class LoginActivity_
  extends  LoginActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so the parent's onCreate already finds the strings and beans; putting it
        // after the super call would expose null fields there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Passes through the setContentView override, so the EditText fields and click listeners
        // are in place by the time onCreate returns.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        
        // Each string is resolved from the current resources once per activity instance, so when a
        // configuration change recreates the activity, the strings are loaded again for the new
        // configuration.
        fragment_login_accept = resources_.getString(R.string.fragment_login_accept);
        fragment_login_error = resources_.getString(R.string.fragment_login_error);
        fragment_login_warning = resources_.getString(R.string.fragment_login_warning);
        fragment_login_must = resources_.getString(R.string.fragment_login_must);
        fragment_login_incorrect = resources_.getString(R.string.fragment_login_incorrect);
        fragment_login_test = resources_.getString(R.string.fragment_login_test);
        fragment_login_testtitle = resources_.getString(R.string.fragment_login_testtitle);
        login_notext = resources_.getString(R.string.login_notext);
        error_message = resources_.getString(R.string.error_message);
        app_name = resources_.getString(R.string.app_name);
        error_title = resources_.getString(R.string.error_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_accept = resources_.getString(R.string.error_accept);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_network_message = resources_.getString(R.string.error_network_message);
        
        // Beans come from their getInstance_ factories with this activity as the Context; their
        // own afterSetContentView_ hooks are called later, once the views exist.
        command = LoginCommand_.getInstance_(this);
        reciboxCommand = LoginReciboxCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        calendarService = CalendarService_.getInstance_(this);
        notificationsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // Only instanceStateInitialized is restored; a null bundle on first launch leaves it at
        // its default.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Called from each setContentView overload. user and pin are null until then, and stay null if
     * the layout lacks those ids.
     */
    private void afterSetContentView_() {
        user = ((EditText) findViewById(R.id.user));
        pin = ((EditText) findViewById(R.id.pin));
        // Each click target is optional: a missing id skips its listener, so no click can reach
        // the matching handler.
        View view_loginButton = findViewById(R.id.loginButton);
        if (view_loginButton!= null) {
            view_loginButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Each listener ignores the clicked view and calls the parent's handler with
                    // no arguments.
                    LoginActivity_.this.loginButton();
                }
            }
            );
        }
        View view_footerRight = findViewById(R.id.footerRight);
        if (view_footerRight!= null) {
            view_footerRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.footerRight();
                }
            }
            );
        }
        View view_discoverButton = findViewById(R.id.discoverButton);
        if (view_discoverButton!= null) {
            view_discoverButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.discoverButton();
                }
            }
            );
        }
        View view_footerLeft = findViewById(R.id.footerLeft);
        if (view_footerLeft!= null) {
            view_footerLeft.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.footerLeft();
                }
            }
            );
        }
        ((LoginCommand_) command).afterSetContentView_();
        ((LoginReciboxCommand_) reciboxCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((CalendarService_) calendarService).afterSetContentView_();
        ((NotificationsServiceHelper_) notificationsServiceHelper).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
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
        // Below API level 5 the back key is not dispatched to onBackPressed automatically, so the
        // first, non-repeated press is sent there. Every key event still reaches super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns a builder whose Intent targets this subclass, so init_ and the view binding run when
     * the screen opens.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written under the same key that restoreSavedInstanceState_ reads; renaming only one side
        // breaks restoration.
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }


    /**
     * Fluent builder for an explicit Intent to LoginActivity_.
     */
    public static class IntentBuilder_ {

        private Context context_;
        /**
         * The Intent is created once and reused, so several start calls on one builder send the
         * same Intent object.
         */
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, LoginActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags overwrites any earlier flags.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can start another for a result; other contexts just open the screen
            // and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
