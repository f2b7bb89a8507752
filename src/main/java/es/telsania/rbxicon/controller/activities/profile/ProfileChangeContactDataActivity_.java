/*
 * Concrete subclass that wires ProfileChangeContactDataActivity to Android: before the base
 * onCreate it loads the @StringRes fields, inherited ones included, from resources, reads the
 * model extra, obtains the bean instances and restores saved state. Each setContentView variant
 * then binds the indicator view, lets each bean run its own after-layout step and calls
 * setIndicator. The nested IntentBuilder_ builds the Intent that starts this class, carrying the
 * model as the "model" extra.
 */
package es.telsania.rbxicon.controller.activities.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.ProfileContactDataModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.commands.ProfileContactDataUpdateDataAskConfirmationCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class ProfileChangeContactDataActivity_ extends ProfileChangeContactDataActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so strings, the model, bean references and restored
        // state are already set when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so afterSetContentView_ binds the views right after
        // super.onCreate returns.
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_profile_title = resources_.getString(R.string.activity_profile_title);
        profile_contactdata_phone1 = resources_.getString(R.string.profile_contactdata_phone1);
        profile_contactdata_title1 = resources_.getString(R.string.profile_contactdata_title1);
        profile_contactdata_phone = resources_.getString(R.string.profile_contactdata_phone);
        profile_contactdata_twitter = resources_.getString(R.string.profile_contactdata_twitter);
        profile_contactdata_title2 = resources_.getString(R.string.profile_contactdata_title2);
        profile_contactdata_comment = resources_.getString(R.string.profile_contactdata_comment);
        profile_contactdata_confirm = resources_.getString(R.string.profile_contactdata_confirm);
        profile_contactdata_mobile = resources_.getString(R.string.profile_contactdata_mobile);
        profile_contactdata_phone2 = resources_.getString(R.string.profile_contactdata_phone2);
        profilecontactdata_title = resources_.getString(R.string.profilecontactdata_title);
        profile_contactdata_mail = resources_.getString(R.string.profile_contactdata_mail);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        app_name = resources_.getString(R.string.app_name);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        rotate_message = resources_.getString(R.string.rotate_message);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_accept = resources_.getString(R.string.error_accept);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        injectExtras_();
        // Bean fields are set after the extras, so updateCommand and the inherited helpers and
        // commands exist before any later lifecycle callback uses them.
        updateCommand = ProfileContactDataUpdateDataAskConfirmationCommand_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        // savedInstanceState is null on first launch, so instanceStateInitialized keeps its
        // default until the activity is recreated.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // Rebound on every setContentView call; findViewById gives null when the current layout
        // has no R.id.indicator.
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((ProfileContactDataUpdateDataAskConfirmationCommand_) updateCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        // The @AfterViews hook runs only after the view and every bean are ready, and it sets the
        // indicator to step 1 of 2.
        setIndicator();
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
        // On SDK versions below 5, the first back key press (repeat count 0) is routed to
        // onBackPressed; the event is passed to the superclass in every case.
        if ((SdkVersionHelper.getSdkInt() <5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static ProfileChangeContactDataActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileChangeContactDataActivity_.IntentBuilder_(context);
    }

    private <T >T cast_(Object object) {
        // Unchecked cast: with T erased nothing is checked here, so a wrong type shows up as a
        // ClassCastException at the caller's explicit cast.
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras or no "model" key, model keeps its current value: null on the first
        // injection, or the previous model after setIntent.
        if (extras_!= null) {
            if (extras_.containsKey("model")) {
                try {
                    model = ((ProfileContactDataModel) cast_(extras_.get("model")));
                } catch (ClassCastException e) {
                    Log.e("ProfileChangeContactDataActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the model extra so the field matches the Intent set here.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only instanceStateInitialized is saved; restoreSavedInstanceState_ reads it back during
        // init_ when the activity is recreated.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // Explicit Intent aimed at this subclass rather than its annotated base, so the
            // injection in init_ runs on start.
            intent_ = new Intent(context, ProfileChangeContactDataActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ProfileChangeContactDataActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A context that is not an Activity cannot receive a result, so the builder falls back
            // to a plain start and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public ProfileChangeContactDataActivity_.IntentBuilder_ model(ProfileContactDataModel model) {
            // Stored under "model", the key injectExtras_ looks up; putExtra only takes the model
            // if its type is Serializable or Parcelable.
            intent_.putExtra("model", model);
            return this;
        }

    }

}
