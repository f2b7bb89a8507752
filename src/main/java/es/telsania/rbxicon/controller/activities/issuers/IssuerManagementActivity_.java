/*
 * Subclass of IssuerManagementActivity that fills in the parent's fields before the parent's
 * onCreate runs. It loads the string resources, copies the "issuer" extra from the launching
 * intent, obtains the command and helper instances, and restores one saved flag. Every
 * setContentView overload then looks up the indicator view, calls afterSetContentView_ on each
 * helper, and finally calls setIndicator. The nested IntentBuilder_ builds the intent that opens
 * this screen and can carry the issuer along. Fields must be ready before super.onCreate, and view
 * lookups can only work once a layout has been set.
 */
package es.telsania.rbxicon.controller.activities.issuers;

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
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.IssuerContactCommand_;
import es.telsania.rbxicon.services.commands.IssuerManagementCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class IssuerManagementActivity_
    extends IssuerManagementActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so the parent's onCreate already sees strings, the
        // issuer extra and the helpers. setContentView comes last and, through the override below,
        // triggers the view lookup and the helper hooks.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operative);
    }

    /**
     * Order here is strings, then extras, then helper instances, then saved state. Because saved
     * state is restored last, a stored instanceStateInitialized replaces whatever value the field
     * had before.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_management_confirm = resources_.getString(R.string.activity_management_confirm);
        activity_management_phone = resources_.getString(R.string.activity_management_phone);
        issuer_management_contact = resources_.getString(R.string.issuer_management_contact);
        settings_terms_title = resources_.getString(R.string.settings_terms_title);
        activity_management_type = resources_.getString(R.string.activity_management_type);
        activity_management_confirm_comment = resources_.getString(R.string.activity_management_confirm_comment);
        activity_management_email = resources_.getString(R.string.activity_management_email);
        activity_management_title = resources_.getString(R.string.activity_management_title);
        detail_issuer_title = resources_.getString(R.string.detail_issuer_title);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        app_name = resources_.getString(R.string.app_name);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_accept = resources_.getString(R.string.error_accept);
        injectExtras_();
        // Each helper gets this activity as its context. Their afterSetContentView_ hooks are not
        // called here; they run only once a layout exists.
        command = IssuerManagementCommand_.getInstance_(this);
        contactCommand = IssuerContactCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Runs after each setContentView overload, so it runs again if the layout is replaced. If the
     * layout has no R.id.indicator view, findViewById returns null and indicator becomes null.
     * setIndicator is called only after every helper has been told the layout exists.
     */
    private void afterSetContentView_() {
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((IssuerManagementCommand_) command).afterSetContentView_();
        ((IssuerContactCommand_) contactCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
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
        // Below SDK level 5 the framework does not route the back key to onBackPressed, so it is
        // called here. A repeat count of 0 limits this to the first press, not the auto-repeats
        // while the key is held. The event is still passed on to super either way.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for other screens: IssuerManagementActivity_.intent(ctx).issuer(e).start().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @SuppressWarnings({
        "unchecked",
        "cast"
    })
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        // If there are no extras, or no "issuer" key, issuer keeps its current value. If the value
        // has the wrong type, the error is logged and the field is likewise left unchanged.
        Intent intent_ = this.getIntent();
        Bundle extras_;
        extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_ .containsKey("issuer")) {
                try {
                    issuer = cast_(extras_ .get("issuer"));
                } catch (ClassCastException e) {
                    Log.e("IssuerManagementActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again so that issuer follows the replacement intent rather than the one
        // the activity was created with.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only instanceStateInitialized is saved. On a first launch the bundle passed to
        // restoreSavedInstanceState_ is null, so the field is left as it was.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Fluent builder: each setter returns this so calls chain. flags uses setFlags, so it replaces
     * any flags set earlier rather than adding to them.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, IssuerManagementActivity_.class);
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

        public void startForResult(int requestCode) {
            // A result can only come back to an Activity. From any other context the intent is
            // started normally and requestCode is ignored.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IntentBuilder_ issuer(IssuerEntity issuer) {
            // Stored under "issuer", the same key injectExtras_ reads on the receiving side.
            intent_.putExtra("issuer", issuer);
            return this;
        }

    }

}
