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
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.IssuersChangeAccountAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.IssuersChangeAccountGetAccountsCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class IssuersChangeAccountActivity_
    extends IssuersChangeAccountActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so strings, extras, beans and restored state are already set
        // when the parent's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, which binds the indicator and then calls setIndicator.
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        this.fragment_issuerschangeaccount_text = resources_.getString(R.string.fragment_issuerschangeaccount_text);
        this.fragment_issuerschangeaccount_step1title1 = resources_.getString(R.string.fragment_issuerschangeaccount_step1title1);
        this.fragment_issuerschangeaccount_refissuer = resources_.getString(R.string.fragment_issuerschangeaccount_refissuer);
        this.fragment_issuerschangeaccount_comment = resources_.getString(R.string.fragment_issuerschangeaccount_comment);
        this.fragment_issuerschangeaccount_account = resources_.getString(R.string.fragment_issuerschangeaccount_account);
        this.detail_issuer_title = resources_.getString(R.string.detail_issuer_title);
        this.fragment_issuerschangeaccount_actualaccount = resources_.getString(R.string.fragment_issuerschangeaccount_actualaccount);
        this.fragment_issuerschangeaccount_step2title1 = resources_.getString(R.string.fragment_issuerschangeaccount_step2title1);
        this.fragment_issuerschangeaccount_confirm = resources_.getString(R.string.fragment_issuerschangeaccount_confirm);
        this.fragment_issuerschangeaccount_issuer = resources_.getString(R.string.fragment_issuerschangeaccount_issuer);
        this.fragment_issuerschangeaccount_newaccount = resources_.getString(R.string.fragment_issuerschangeaccount_newaccount);
        this.fragment_issuerschangeaccount_title = resources_.getString(R.string.fragment_issuerschangeaccount_title);
        this.rotate_message = resources_.getString(R.string.rotate_message);
        this.operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        this.error_showlogin = resources_.getString(R.string.error_showlogin);
        this.error_title = resources_.getString(R.string.error_title);
        this.operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        this.rotate_title = resources_.getString(R.string.rotate_title);
        this.operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        this.error_accept = resources_.getString(R.string.error_accept);
        this.error_message = resources_.getString(R.string.error_message);
        this.rotate_accept = resources_.getString(R.string.rotate_accept);
        this.error_intern_title = resources_.getString(R.string.error_intern_title);
        this.operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        this.error_network_message = resources_.getString(R.string.error_network_message);
        this.app_name = resources_.getString(R.string.app_name);
        injectExtras_();
        accountCommand = IssuersChangeAccountGetAccountsCommand_.getInstance_(this);
        askCommand = IssuersChangeAccountAskConfirmationCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // findViewById gives null if the layout has no view with this id.
        this.indicator = ((ProcessIndicatorComponent) findViewById(es.telsania.rbxicon.R.id.indicator));
        ((IssuersChangeAccountGetAccountsCommand_) accountCommand).afterSetContentView_();
        ((IssuersChangeAccountAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        // Called last, once the indicator and every bean have been bound to the new view.
        setIndicator();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload rebinds, so replacing the layout again looks the indicator up anew and
        // reruns setIndicator.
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
        // Before SDK 5 the platform never calls onBackPressed, so the back key is routed to it
        // here. A repeat count of 0 fires it once per press, not on auto-repeat. The event still
        // goes on to super.onKeyDown.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Build the launch Intent here so it targets this subclass.
     */
    public static IssuersChangeAccountActivity_ .IntentBuilder_ intent(Context context) {
        return new IssuersChangeAccountActivity_ .IntentBuilder_(context);
    }

    /**
     * Unchecked cast. A type mismatch shows up as ClassCastException where the result is assigned,
     * inside the caller's try block.
     */
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras or no "receipt" key the field keeps its current value: null on creation,
        // the previous receipt after setIntent.
        if (extras_!= null) {
            if (extras_.containsKey("receipt")) {
                try {
                    this.receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    // On a wrong type the error is logged and receipt is left unchanged.
                    Log.e("IssuersChangeAccountActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps receipt in step with the intent handed over by setIntent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only this flag is saved. Strings, extras and beans are rebuilt by init_ on recreation.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first launch, leaving instanceStateInitialized at its default.
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, IssuersChangeAccountActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags set before rather than adding to them.
         */
        public IssuersChangeAccountActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // From a non-Activity context the request code is dropped and no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IssuersChangeAccountActivity_ .IntentBuilder_ receipt(ReceiptEntity receipt) {
            // The key must match the one injectExtras_ reads.
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
