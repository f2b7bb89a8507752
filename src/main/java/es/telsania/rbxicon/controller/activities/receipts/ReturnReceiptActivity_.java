/*
 * Subclass that fills the annotated fields of ReturnReceiptActivity and the inherited ones.
 * onCreate calls init_ before super.onCreate, which loads strings, reads the receipt extra,
 * obtains the bean instances and restores saved state. The layout is then set, and each
 * setContentView override binds the indicator view and runs afterSetContentView_ on every bean.
 * setIntent reads the extras again, and instanceStateInitialized is written to and read from the
 * state bundle. IntentBuilder_ builds the Intent that opens this class with a receipt extra.
 */
package es.telsania.rbxicon.controller.activities.receipts;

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
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.commands.ReturnLastReceiptAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.ReturnNextReceiptAskConfirmationCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class ReturnReceiptActivity_
    extends ReturnReceiptActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so every injected field is already set when any superclass
        // onCreate code reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, which binds indicator once the layout is inflated.
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        fragment_returnreceipt_asktitle1 = resources_.getString(R.string.fragment_returnreceipt_asktitle1);
        fragment_returnreceipt_issuer = resources_.getString(R.string.fragment_returnreceipt_issuer);
        fragment_returnreceipt_cost = resources_.getString(R.string.fragment_returnreceipt_cost);
        fragment_returnreceipt_issuerid = resources_.getString(R.string.fragment_returnreceipt_issuerid);
        fragment_returnreceipt_reason2 = resources_.getString(R.string.fragment_returnreceipt_reason2);
        fragment_returnreceipt_title = resources_.getString(R.string.fragment_returnreceipt_title);
        fragment_returnreceipt_amount = resources_.getString(R.string.fragment_returnreceipt_amount);
        fragment_returnreceipt_account = resources_.getString(R.string.fragment_returnreceipt_account);
        undefined = resources_.getString(R.string.undefined);
        fragment_returnreceipt_info = resources_.getString(R.string.fragment_returnreceipt_info);
        fragment_returnreceipt_reason1 = resources_.getString(R.string.fragment_returnreceipt_reason1);
        activity_receiptdetail_title = resources_.getString(R.string.activity_receiptdetail_title);
        fragment_returnreceipt_asktitle2 = resources_.getString(R.string.fragment_returnreceipt_asktitle2);
        fragment_returnreceipt_confirm = resources_.getString(R.string.fragment_returnreceipt_confirm);
        fragment_returnreceipt_holder = resources_.getString(R.string.fragment_returnreceipt_holder);
        fragment_returnreceipt_concept = resources_.getString(R.string.fragment_returnreceipt_concept);
        fragment_returnreceipt_reason = resources_.getString(R.string.fragment_returnreceipt_reason);
        fragment_returnreceipt_date = resources_.getString(R.string.fragment_returnreceipt_date);
        fragment_returnreceipt_reference = resources_.getString(R.string.fragment_returnreceipt_reference);
        // Strings from here down fill fields declared in the superclass, not in
        // ReturnReceiptActivity.
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        app_name = resources_.getString(R.string.app_name);
        error_network_message = resources_.getString(R.string.error_network_message);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_title = resources_.getString(R.string.error_title);
        error_message = resources_.getString(R.string.error_message);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_accept = resources_.getString(R.string.error_accept);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        // Extras go first so receipt is set before the beans are created.
        injectExtras_();
        nextCommand = ReturnNextReceiptAskConfirmationCommand_.getInstance_(this);
        lastCommand = ReturnLastReceiptAskConfirmationCommand_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        // Runs last and only acts when a saved bundle exists.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // indicator stays null until a setContentView call reaches this method.
        this.indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((ReturnNextReceiptAskConfirmationCommand_) nextCommand).afterSetContentView_();
        ((ReturnLastReceiptAskConfirmationCommand_) lastCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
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
        // Below SDK level 5 the platform does not send the back key to onBackPressed, so a first,
        // non-repeated press calls it here; the event still goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static ReturnReceiptActivity_.IntentBuilder_ intent(Context context) {
        return new ReturnReceiptActivity_.IntentBuilder_(context);
    }

    /**
     * Unchecked cast: a type mismatch shows up as a ClassCastException at the assignment in
     * injectExtras_, inside its try block.
     */
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras, no "receipt" key or a failed cast, receipt keeps its previous value.
        if (extras_!= null) {
            if (extras_.containsKey("receipt")) {
                try {
                    this.receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    Log.e("ReturnReceiptActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting keeps receipt in step with the new intent.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Besides the superclass state, only instanceStateInitialized is kept across recreation.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Fluent helper for starting this activity: each setter returns the builder and the start
     * methods send the one shared Intent.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ReturnReceiptActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ReturnReceiptActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result; any other context just starts the activity
            // without one.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public ReturnReceiptActivity_.IntentBuilder_ receipt(ReceiptEntity receipt) {
            // Uses the same "receipt" key that injectExtras_ reads back.
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
