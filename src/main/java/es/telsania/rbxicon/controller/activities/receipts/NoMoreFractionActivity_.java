/*
 * Subclass that wires NoMoreFractionActivity to Android. On create it loads the string fields from
 * resources, copies the bag and entity extras, obtains each bean and restores a saved flag, all
 * before the parent onCreate runs. Any setContentView call then binds the indicator view, lets
 * each bean finish its own view setup and calls setIndicator. IntentBuilder_ builds the launching
 * intent, writing the extras under the same keys injectExtras_ reads. The other overrides route
 * back presses on old platforms and keep the extras and the saved flag in step with new intents
 * and state saves.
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
import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.NoMoreFractionAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

/**
 * Final class; the launch intent from IntentBuilder_ targets this class, not
 * NoMoreFractionActivity.
 */
public final class NoMoreFractionActivity_
    extends NoMoreFractionActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must come before super.onCreate so that fields are already set for whatever the
        // parent onCreate reaches; setContentView comes last and triggers view binding.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operative);
    }

    /**
     * Fills fields only; no views exist yet, so view-dependent work waits for
     * afterSetContentView_.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        fragment_nomorefraction_asktitle1 = resources_.getString(R.string.fragment_nomorefraction_asktitle1);
        activity_myreceipts_title = resources_.getString(R.string.activity_myreceipts_title);
        fragment_nomorefraction_account = resources_.getString(R.string.fragment_nomorefraction_account);
        fragment_nomorefraction_title = resources_.getString(R.string.fragment_nomorefraction_title);
        fragment_nomorefraction_reference = resources_.getString(R.string.fragment_nomorefraction_reference);
        fragment_nomorefraction_issuer = resources_.getString(R.string.fragment_nomorefraction_issuer);
        fragment_nomorefraction_confirm = resources_.getString(R.string.fragment_nomorefraction_confirm);
        fragment_nomorefraction_asktitle2 = resources_.getString(R.string.fragment_nomorefraction_asktitle2);
        fragment_nomorefraction_issuerid = resources_.getString(R.string.fragment_nomorefraction_issuerid);
        fragment_nomorefraction_state = resources_.getString(R.string.fragment_nomorefraction_state);
        fragment_nomorefraction_holder = resources_.getString(R.string.fragment_nomorefraction_holder);
        error_message = resources_.getString(R.string.error_message);
        error_network_message = resources_.getString(R.string.error_network_message);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_accept = resources_.getString(R.string.error_accept);
        error_title = resources_.getString(R.string.error_title);
        app_name = resources_.getString(R.string.app_name);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        injectExtras_();
        // Each bean comes from getInstance_ with this activity as context.
        askCommand = es.telsania.rbxicon.services.commands.NoMoreFractionAskConfirmationCommand_.getInstance_(this);
        cancelCommand = es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_.getInstance_(this);
        loaderManager = es.telsania.rbxicon.services.LoaderManager_.getInstance_(this);
        logoutCommand = es.telsania.rbxicon.services.commands.LogoutCommand_.getInstance_(this);
        notsServiceHelper = es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_.getInstance_(this);
        opCommand = es.telsania.rbxicon.services.commands.OperativeCommand_.getInstance_(this);
        userEntity = es.telsania.rbxicon.model.entities.UserEntity_.getInstance_(this);
        refreshHelper = es.telsania.rbxicon.utils.RefreshHelper_.getInstance_(this);
        // A null bundle on first creation leaves instanceStateInitialized unchanged.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Runs after every setContentView, so a second call rebinds the indicator, repeats each bean's
     * setup and resets the indicator to step 1 of 2.
     */
    private void afterSetContentView_() {
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((NoMoreFractionAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        setIndicator();
    }

    /**
     * All three overloads end in afterSetContentView_, so binding happens whichever form the
     * layout is set with.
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
        // onBackPressed exists only from API level 5, so on older platforms the first back-key
        // press, not its repeats, is routed there by hand; the event still goes on to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static NoMoreFractionActivity_.IntentBuilder_ intent(Context context) {
        return new NoMoreFractionActivity_.IntentBuilder_(context);
    }

    /**
     * Unchecked cast; a wrong type only fails at the typed cast in injectExtras_, inside its try.
     */
    private <T> T cast_(Object object) {
        return ((T) object);
    }

    /**
     * A missing bundle or key leaves a field as it was; a value of the wrong type is logged and
     * also leaves the field as it was.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("bag")) {
                try {
                    bag = ((FractionOrderDetailBag) cast_(extras_.get("bag")));
                } catch (ClassCastException e) {
                    Log.e("NoMoreFractionActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("entity")) {
                try {
                    entity = ((FractionOrderEntity) cast_(extras_.get("entity")));
                } catch (ClassCastException e) {
                    Log.e("NoMoreFractionActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras, overwriting bag and entity only for the keys it
        // contains.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only instanceStateInitialized is saved here, on top of what super saves;
        // restoreSavedInstanceState_ reads it back during init_.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * The keys bag and entity must match the ones read in injectExtras_.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, NoMoreFractionActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public NoMoreFractionActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set before rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public NoMoreFractionActivity_.IntentBuilder_ bag(FractionOrderDetailBag bag) {
            intent_.putExtra("bag", bag);
            return this;
        }

        public NoMoreFractionActivity_.IntentBuilder_ entity(FractionOrderEntity entity) {
            intent_.putExtra("entity", entity);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A context that is not an Activity cannot receive a result, so it falls back to a plain
         * start and requestCode goes unused.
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
