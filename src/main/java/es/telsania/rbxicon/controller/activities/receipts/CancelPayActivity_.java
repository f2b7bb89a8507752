/*
 * Launches and wires up CancelPayActivity. During onCreate it first loads the string resources,
 * the "receipt" extra, the shared beans and the saved "instanceStateInitialized" value. Only then
 * does it call the superclass onCreate and set the activity_operative layout. Each setContentView
 * variant then binds the indicator view, notifies every bean, and calls setIndicator, which shows
 * step 1 of 2. The nested IntentBuilder_ creates the launching intent and stores the receipt under
 * the "receipt" key that injectExtras_ reads.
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
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.CancelPayAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class CancelPayActivity_
    extends CancelPayActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills fields before super.onCreate, so they are set by the time the superclass code
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(es.telsania.rbxicon.R.layout.activity_operative);
    }

    /**
     * Copies each string resource into the field of the same name, reads the extras, fetches one
     * instance of each bean for this context, and restores saved state last.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        fragment_cancelpay_confirm = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_confirm);
        activity_receiptdetail_title = resources_.getString(es.telsania.rbxicon.R.string.activity_receiptdetail_title);
        fragment_cancelpay_issuer = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_issuer);
        fragment_cancelpay_asktitle1 = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_asktitle1);
        fragment_cancelpay_asktitle2 = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_asktitle2);
        fragment_cancelpay_reference = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_reference);
        fragment_cancelpay_concept = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_concept);
        fragment_cancelpay_amount = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_amount);
        fragment_cancelpay_title = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_title);
        fragment_cancelpay_account = resources_.getString(es.telsania.rbxicon.R.string.fragment_cancelpay_account);
        rotate_message = resources_.getString(es.telsania.rbxicon.R.string.rotate_message);
        rotate_title = resources_.getString(es.telsania.rbxicon.R.string.rotate_title);
        error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        operative_cancel_button1 = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_button1);
        error_network_message = resources_.getString(es.telsania.rbxicon.R.string.error_network_message);
        rotate_accept = resources_.getString(es.telsania.rbxicon.R.string.rotate_accept);
        error_intern_title = resources_.getString(es.telsania.rbxicon.R.string.error_intern_title);
        error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        operative_cancel_title = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_title);
        operative_cancel_text = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_text);
        operative_cancel_button2 = resources_.getString(es.telsania.rbxicon.R.string.operative_cancel_button2);
        // Reads the "receipt" extra; if the bundle or key is missing, receipt stays at its default
        // value.
        injectExtras_();
        askCommand = CancelPayAskConfirmationCommand_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        // A null bundle, as on a first launch, leaves instanceStateInitialized unchanged.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * The indicator is bound before setIndicator uses it. Each bean is told the layout now exists
     * before the indicator is set.
     */
    private void afterSetContentView_() {
        indicator = ((es.telsania.rbxicon.view.components.ProcessIndicatorComponent) findViewById(es.telsania.rbxicon.R.id.indicator));
        ((CancelPayAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        // Calls CancelPayActivity.setIndicator, which sets the cancel-pay title with 1 of 2 dots.
        setIndicator();
    }

    /**
     * Each overload calls the superclass first and then afterSetContentView_, so view binding runs
     * again every time the layout changes.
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
        // On API levels below 5, where onBackPressed is not called by the platform, the first back
        // key-down calls it; held-key repeats are ignored.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starting point for a chain such as intent(ctx).receipt(r).startForResult(code).
     */
    public static CancelPayActivity_ .IntentBuilder_ intent(Context context) {
        return new CancelPayActivity_ .IntentBuilder_(context);
    }

    /**
     * Unchecked generic cast; the actual type check happens when the result is assigned.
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
                    // The cast to ReceiptEntity takes place here inside the try, so an extra of
                    // the wrong type is logged and skipped instead of crashing.
                    receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    Log.e("CancelPayActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Setting a new intent also re-reads the receipt extra from it.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same key that restoreSavedInstanceState_ reads back during init_.
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Wraps a single Intent aimed at CancelPayActivity_. Flags and receipt return the builder so
     * calls can be chained; get returns the same Intent instance.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CancelPayActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public CancelPayActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Only an Activity context can receive a result; any other context just starts the
         * activity.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * Stored under "receipt", the key that injectExtras_ reads when the activity starts.
         */
        public CancelPayActivity_ .IntentBuilder_ receipt(ReceiptEntity receipt) {
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
