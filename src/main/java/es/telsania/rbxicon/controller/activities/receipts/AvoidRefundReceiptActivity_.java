/*
 * Launches and wires up the avoid-refund receipt screen by subclassing AvoidRefundReceiptActivity
 * and filling its fields. During onCreate it first loads every string resource, the "receipt"
 * extra, the shared beans and the saved "instanceStateInitialized" value, and only then calls the
 * superclass onCreate and sets the activity_operative layout. Each setContentView variant then
 * binds the indicator view, notifies every bean, and calls setIndicator. The nested IntentBuilder_
 * builds the launching intent, storing the receipt under the same "receipt" key that injectExtras_
 * reads back.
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

import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AvoidRefundReceiptAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class AvoidRefundReceiptActivity_
    extends AvoidRefundReceiptActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate runs, so the superclass sees the strings, extras
        // and beans already in place.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Going through the overridden setContentView means the view binding in
        // afterSetContentView_ and the setIndicator call happen as part of onCreate.
        setContentView(es.telsania.rbxicon.R.layout.activity_operative);
    }

    /**
     * Copies each string resource into the superclass field of the same name, then reads the
     * extras, fetches one instance of each bean for this context and restores saved state.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        fragment_avoidrefundreceipt_asktitle2 = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_asktitle2);
        fragment_avoidrefundreceipt_information = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_information);
        activity_myreceipts_title = resources_.getString(es.telsania.rbxicon.R.string.activity_myreceipts_title);
        reason_error = resources_.getString(es.telsania.rbxicon.R.string.reason_error);
        fragment_avoidrefundreceipt_issuer = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_issuer);
        fragment_avoidrefundreceipt_asktitle1 = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_asktitle1);
        fragment_avoidrefundreceipt_concept = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_concept);
        fragment_avoidrefundreceipt_price = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_price);
        fragment_avoidrefundreceipt_date = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_date);
        fragment_avoidrefundreceipt_reference = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_reference);
        undefined = resources_.getString(es.telsania.rbxicon.R.string.undefined);
        fragment_avoidrefundreceipt_reason = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_reason);
        fragment_avoidrefundreceipt_amount = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_amount);
        fragment_avoidrefundreceipt_issuerid = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_issuerid);
        fragment_avoidrefundreceipt_title = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_title);
        reason_disagreement = resources_.getString(es.telsania.rbxicon.R.string.reason_disagreement);
        fragment_avoidrefundreceipt_confirm = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_confirm);
        fragment_avoidrefundreceipt_account = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_account);
        fragment_avoidrefundreceipt_holder = resources_.getString(es.telsania.rbxicon.R.string.fragment_avoidrefundreceipt_holder);
        operative_cancel_button1 = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_button1);
        error_network_message = resources_.getString(es.telsania.rbxicon.R.string.error_network_message);
        rotate_accept = resources_.getString(es.telsania.rbxicon.R.string.rotate_accept);
        error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        rotate_title = resources_.getString(es.telsania.rbxicon.R.string.rotate_title);
        operative_cancel_button2 = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_button2);
        app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        rotate_message = resources_.getString(es.telsania.rbxicon.R.string.rotate_message);
        operative_cancel_text = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_text);
        error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        error_intern_title = resources_.getString(es.telsania.rbxicon.R.string.error_intern_title);
        operative_cancel_title = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_title);
        error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        // Reads the "receipt" extra from the intent that started the activity; if it is absent,
        // receipt keeps its default value.
        injectExtras_();
        askCommand = AvoidRefundReceiptAskConfirmationCommand_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // Runs last; savedInstanceState is null on a first launch, so instanceStateInitialized
        // only changes when the activity is being recreated.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * The indicator is looked up first because setIndicator at the end uses it. Each bean is told
     * the layout now exists, so it can do its own view work.
     */
    private void afterSetContentView_() {
        indicator = ((es.telsania.rbxicon.view.components.ProcessIndicatorComponent) findViewById(es.telsania.rbxicon.R.id.indicator));
        ((AvoidRefundReceiptAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        setIndicator();
    }

    /**
     * All three setContentView overloads call the superclass first and then afterSetContentView_,
     * so views are bound again whenever the layout is replaced.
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
        // onBackPressed exists only from API level 5. On older devices, the first back key-down
        // (repeat count 0) calls it directly, and held-key repeats are ignored.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        // The key event still goes to the superclass even after onBackPressed has been called.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for callers, for example intent(ctx).receipt(r).start().
     */
    public static AvoidRefundReceiptActivity_ .IntentBuilder_ intent(Context context) {
        return new AvoidRefundReceiptActivity_ .IntentBuilder_(context);
    }

    /**
     * Unchecked cast; the real type check happens where the result is assigned to a typed field.
     */
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("receipt")) {
                try {
                    // The cast to ReceiptEntity happens at this assignment inside the try, so a
                    // wrong-typed extra is logged and the field keeps its previous value.
                    receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    Log.e("AvoidRefundReceiptActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * When the activity receives a new intent, the receipt field is refreshed from its extras.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the flag under the same key that restoreSavedInstanceState_ reads during the next
        // init_.
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Fluent builder around one Intent aimed at this class. Its setters return the builder so
     * calls can be chained.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AvoidRefundReceiptActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public AvoidRefundReceiptActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Results come back only when the context is an Activity; from any other context the
         * intent is started normally and no result is delivered.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * Uses the key "receipt", which injectExtras_ reads on the receiving side.
         */
        public AvoidRefundReceiptActivity_ .IntentBuilder_ receipt(ReceiptEntity receipt) {
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
