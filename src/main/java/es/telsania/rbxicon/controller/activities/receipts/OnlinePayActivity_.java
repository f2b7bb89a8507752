/*
 * Subclass of OnlinePayActivity that fills the fields its parents declare with @StringRes, @Extra,
 * @Bean and @ViewById, and drives their hooks. onCreate first resolves the string resources, reads
 * the receipt and needToSelectAccount extras, obtains the command and helper beans and restores
 * saved state. Only then does it call the parent's onCreate and set the layout. Each
 * setContentView variant then binds the indicator view, lets each bean finish its own view setup
 * and calls setIndicator, so the step dots reflect the extras read earlier. A nested builder
 * assembles the launching intent with the same extra keys that injectExtras_ reads.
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
import es.telsania.rbxicon.services.commands.OnlinePayAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.OnlinePayGetAccountsCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class OnlinePayActivity_
    extends OnlinePayActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that strings, extras, beans and restored state are already
        // set when the parent's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        fragment_onlinepay_getcardstitle = resources_.getString(R.string.fragment_onlinepay_getcardstitle);
        fragment_onlinepay_issuer = resources_.getString(R.string.fragment_onlinepay_issuer);
        fragment_onlinepay_reference = resources_.getString(R.string.fragment_onlinepay_reference);
        fragment_onlinepay_confirm = resources_.getString(R.string.fragment_onlinepay_confirm);
        fragment_onlinepay_anothertitle = resources_.getString(R.string.fragment_onlinepay_anothertitle);
        fragment_onlinepay_concept = resources_.getString(R.string.fragment_onlinepay_concept);
        activity_receiptdetail_title = resources_.getString(R.string.activity_receiptdetail_title);
        fragment_onlinepay_account = resources_.getString(R.string.fragment_onlinepay_account);
        fragment_onlinepay_title = resources_.getString(R.string.fragment_onlinepay_title);
        fragment_onlinepay_asktitle2 = resources_.getString(R.string.fragment_onlinepay_asktitle2);
        fragment_onlinepay_amount = resources_.getString(R.string.fragment_onlinepay_amount);
        fragment_onlinepay_asktitle1 = resources_.getString(R.string.fragment_onlinepay_asktitle1);
        rotate_title = resources_.getString(R.string.rotate_title);
        app_name = resources_.getString(R.string.app_name);
        error_message = resources_.getString(R.string.error_message);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        error_accept = resources_.getString(R.string.error_accept);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_title = resources_.getString(R.string.error_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        // Extras are read before the beans are created, so needToSelectAccount and receipt are
        // final for this launch before any command can use them.
        injectExtras_();
        askCommand = OnlinePayAskConfirmationCommand_.getInstance_(this);
        accountCommand = OnlinePayGetAccountsCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // Restoring here, ahead of super.onCreate, means instanceStateInitialized already holds
        // its saved value when the parent starts.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // The indicator can only be found once a layout is set, which is why this method runs
        // after each setContentView rather than in init_.
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((OnlinePayAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((OnlinePayGetAccountsCommand_) accountCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        // setIndicator must come after the indicator lookup above, or it would call into a null
        // view. It picks 2 or 3 dots from needToSelectAccount.
        setIndicator();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload routes through afterSetContentView_, so view binding happens whichever
        // form the caller uses.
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
        // On platform versions below 5, a first press of key code 4 is sent to onBackPressed, and
        // repeats are ignored. The event still goes on to the superclass afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == 4) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for launching this screen; chain needToSelectAccount and receipt, then call
     * start or startForResult.
     */
    public static OnlinePayActivity_.IntentBuilder_ intent(Context context) {
        return new OnlinePayActivity_.IntentBuilder_(context);
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras bundle, or a missing key, the fields keep their defaults:
        // needToSelectAccount stays false and receipt stays null.
        if (extras_!= null) {
            if (extras_.containsKey("needToSelectAccount")) {
                try {
                    // A value of another type throws ClassCastException, which is logged, and the
                    // field keeps its previous value.
                    needToSelectAccount = ((Boolean) extras_.get("needToSelectAccount"));
                } catch (ClassCastException e) {
                    Log.e("OnlinePayActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("receipt")) {
                try {
                    // The cast to ReceiptEntity happens at this assignment, so a wrong extra type
                    // is caught by the handler below.
                    receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    Log.e("OnlinePayActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent. The indicator is not redrawn
        // here.
        injectExtras_();
    }

    /**
     * Unchecked generic cast that takes its target type from the assignment, so any mismatch
     * surfaces at the caller's assignment rather than here.
     */
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves only this one value; the extras come back from the intent instead.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // With no saved state, as on a first launch, the field is left untouched.
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Fluent builder around one Intent that targets OnlinePayActivity_. Each setter returns the
     * builder so calls can be chained.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, OnlinePayActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags set earlier instead of adding to them.
         */
        public OnlinePayActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                // A non-Activity context cannot receive results, so the screen is started plainly
                // and requestCode is dropped.
                context_.startActivity(intent_);
            }
        }

        public OnlinePayActivity_.IntentBuilder_ needToSelectAccount(boolean needToSelectAccount) {
            // The key must match the one injectExtras_ checks, or the flag falls back to false.
            intent_.putExtra("needToSelectAccount", needToSelectAccount);
            return this;
        }

        public OnlinePayActivity_.IntentBuilder_ receipt(ReceiptEntity receipt) {
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
