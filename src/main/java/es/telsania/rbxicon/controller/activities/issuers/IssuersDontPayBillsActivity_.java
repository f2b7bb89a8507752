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
import es.telsania.rbxicon.services.commands.IssuersDontPayBillsAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

/**
 * Launch this class rather than IssuersDontPayBillsActivity. It sets the string resources, the
 * receipt extra, the beans and the indicator the parent declares.
 */
public final class IssuersDontPayBillsActivity_
    extends IssuersDontPayBillsActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the parent's creation code already sees strings,
        // receipt, beans and restored state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Runs the override below, which binds the indicator and calls setIndicator.
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        this.fragment_issuersdontpaybills_account = resources_.getString(R.string.fragment_issuersdontpaybills_account);
        this.detail_issuer_title = resources_.getString(R.string.detail_issuer_title);
        this.fragment_issuersdontpaybills_text = resources_.getString(R.string.fragment_issuersdontpaybills_text);
        this.fragment_issuersdontpaybills_confirm = resources_.getString(R.string.fragment_issuersdontpaybills_confirm);
        this.fragment_issuersdontpaybills_title = resources_.getString(R.string.fragment_issuersdontpaybills_title);
        this.fragment_issuersdontpaybills_issuer = resources_.getString(R.string.fragment_issuersdontpaybills_issuer);
        this.fragment_issuersdontpaybills_reference = resources_.getString(R.string.fragment_issuersdontpaybills_reference);
        this.fragment_issuersdontpaybills_price = resources_.getString(R.string.fragment_issuersdontpaybills_price);
        this.fragment_issuersdontpaybills_amount = resources_.getString(R.string.fragment_issuersdontpaybills_amount);
        this.fragment_issuersdontpaybills_title2 = resources_.getString(R.string.fragment_issuersdontpaybills_title2);
        this.fragment_issuersdontpaybills_title1 = resources_.getString(R.string.fragment_issuersdontpaybills_title1);
        this.rotate_message = resources_.getString(R.string.rotate_message);
        this.error_message = resources_.getString(R.string.error_message);
        this.error_accept = resources_.getString(R.string.error_accept);
        this.error_network_message = resources_.getString(R.string.error_network_message);
        this.rotate_accept = resources_.getString(R.string.rotate_accept);
        this.operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        this.error_title = resources_.getString(R.string.error_title);
        this.operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        this.error_showlogin = resources_.getString(R.string.error_showlogin);
        this.operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        this.error_intern_title = resources_.getString(R.string.error_intern_title);
        this.operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        this.app_name = resources_.getString(R.string.app_name);
        this.rotate_title = resources_.getString(R.string.rotate_title);
        injectExtras_();
        askCommand = IssuersDontPayBillsAskConfirmationCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // Null if the layout has no view with this id.
        this.indicator = ((ProcessIndicatorComponent) findViewById(es.telsania.rbxicon.R.id.indicator));
        ((IssuersDontPayBillsAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        // Runs after the indicator and all beans are bound to the current view.
        setIndicator();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload rebinds, so setting a new layout finds the indicator again and reruns
        // setIndicator.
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
        // Below SDK 5 onBackPressed is not called by the platform, so the first back key event
        // calls it here. Auto-repeated events are skipped. super.onKeyDown still receives the
        // event.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builder whose Intent targets this subclass.
     */
    public static IssuersDontPayBillsActivity_ .IntentBuilder_ intent(Context context) {
        return new IssuersDontPayBillsActivity_ .IntentBuilder_(context);
    }

    /**
     * Unchecked. A wrong extra type throws ClassCastException at the assignment in the caller's
     * try block.
     */
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // Without extras or a "receipt" key, receipt keeps its value: null on creation, the
        // previous one after setIntent.
        if (extras_!= null) {
            if (extras_.containsKey("receipt")) {
                try {
                    this.receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    // The mismatch is only logged and receipt stays as it was.
                    Log.e("IssuersDontPayBillsActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so receipt follows the new intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only this flag survives recreation. Everything else is rebuilt by init_.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first launch there is no bundle and the flag keeps its default.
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
            intent_ = new Intent(context, IssuersDontPayBillsActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * Replaces previously set flags rather than adding to them.
         */
        public IssuersDontPayBillsActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // With a non-Activity context the activity is still started, but no result is
            // delivered.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IssuersDontPayBillsActivity_ .IntentBuilder_ receipt(ReceiptEntity receipt) {
            // Same key that injectExtras_ reads back.
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
