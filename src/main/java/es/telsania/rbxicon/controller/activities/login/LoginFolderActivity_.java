/*
 * Wires LoginFolderActivity into Android: before super.onCreate it loads string resources into the
 * inherited fields, obtains the beans and restores saved state, then sets the layout. Each
 * setContentView overload is followed by binding the folder field, hooking the login button's
 * click to loginButton and letting each bean run its own step after the layout. It also maps Back
 * by hand on very old SDK levels, saves one state string, and offers a builder for intents that
 * start this activity.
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
import es.telsania.rbxicon.services.commands.LoginFolderCommand_;
import es.telsania.rbxicon.services.commands.LoginReciboxCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class LoginFolderActivity_
  extends  LoginFolderActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so the string fields and beans are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // setContentView is overridden below, so this call also binds the views and the click
        // listener.
        setContentView(R.layout.activity_login_folder);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        
        fragment_login_testtitle = resources_.getString(R.string.fragment_login_testtitle);
        login_notext = resources_.getString(R.string.login_notext);
        fragment_login_folder_must = resources_.getString(R.string.fragment_login_folder_must);
        fragment_login_folder_incorrect = resources_.getString(R.string.fragment_login_folder_incorrect);
        fragment_login_error = resources_.getString(R.string.fragment_login_error);
        fragment_login_accept = resources_.getString(R.string.fragment_login_accept);
        fragment_login_test  = resources_.getString(R.string.fragment_login_test);
        fragment_login_warning = resources_.getString(R.string.fragment_login_warning);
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
        
        command = LoginFolderCommand_.getInstance_(this);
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
        // Restore runs after the beans are set. A null bundle on first launch leaves
        // instanceStateInitialized unchanged.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // The cast assumes R.id.folder is an EditText, and a layout without that id leaves folder
        // null.
        folder = ((EditText) findViewById(R.id.folder));
        View view_loginButton = findViewById(R.id.loginButton);
        // The listener is attached only when the layout contains the button, so a layout without
        // it still loads.
        if (view_loginButton!= null) {
            view_loginButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                	LoginFolderActivity_.this.loginButton();
                }
            }
            );
        }
        ((LoginFolderCommand_) command).afterSetContentView_();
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

    /**
     * Each overload binds the views right after the layout is set, so the fields always refer to
     * the layout set last.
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
        // Below SDK level 5, Back is mapped to onBackPressed by hand, and only on the first press,
        // not on key repeats. The event then still goes to the superclass.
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
     * Used for navigation, for example LoginFolderActivity_.intent(context).start().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only instanceStateInitialized is saved, under the key that restoreSavedInstanceState_
        // reads back.
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }


    /**
     * Wraps one explicit Intent for this activity. flags replaces any flags already set rather
     * than adding to them.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, LoginFolderActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A result can only be requested from an Activity context. With any other context the
         * activity starts normally and no result comes back.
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
