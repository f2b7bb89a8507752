/*
 * Concrete activity that fills in the annotated fields of CancelUnpaidOrderActivity by hand.
 * onCreate calls init_ before super.onCreate; init_ loads every string resource field, reads the
 * "entity" extra, obtains each bean and restores saved state. Each setContentView overload then
 * looks up the indicator view, calls afterSetContentView_ on every bean and only then runs
 * setIndicator, so the indicator exists before it is used. IntentBuilder_ builds the Intent that
 * opens this class and stores the entity under the same "entity" key that injectExtras_ reads.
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
import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidDetailBag;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.CancelUnpaidOrderAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class CancelUnpaidOrderActivity_
    extends CancelUnpaidOrderActivity
{

    public CancelUnpaidOrderActivity_(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run before super.onCreate so that strings, extras and beans are already set
        // for whatever the parent's onCreate does with them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView below, which triggers afterSetContentView_.
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_myreceipts_title = resources_.getString(R.string.activity_myreceipts_title);
        fragment_cancelunpaidorder_issuer = resources_.getString(R.string.fragment_cancelunpaidorder_issuer);
        fragment_cancelunpaidorder_confirm = resources_.getString(R.string.fragment_cancelunpaidorder_confirm);
        fragment_cancelunpaidorder_title = resources_.getString(R.string.fragment_cancelunpaidorder_title);
        fragment_cancelunpaidorder_account = resources_.getString(R.string.fragment_cancelunpaidorder_account);
        fragment_cancelunpaidorder_title2 = resources_.getString(R.string.fragment_cancelunpaidorder_title2);
        fragment_cancelunpaidorder_reference = resources_.getString(R.string.fragment_cancelunpaidorder_reference);
        fragment_cancelunpaidorder_title1 = resources_.getString(R.string.fragment_cancelunpaidorder_title1);
        fragment_cancelunpaidorder_text = resources_.getString(R.string.fragment_cancelunpaidorder_text);
        // The strings from here on are not declared in CancelUnpaidOrderActivity, so they are
        // fields inherited from its superclasses and are loaded here as well.
        error_accept = resources_.getString(R.string.error_accept);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        app_name = resources_.getString(R.string.app_name);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_title = resources_.getString(R.string.error_title);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        error_message = resources_.getString(R.string.error_message);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        // Extras are read before the beans are obtained, so entity is already set when loadData
        // later hands it to askCommand.
        injectExtras_();
        // Each bean is obtained through its getInstance_ with this activity as context, including
        // the beans that superclasses declare.
        this.askCommand = CancelUnpaidOrderAskConfirmationCommand_.getInstance_(this);
        this.userEntity = es.telsania.rbxicon.model.entities.UserEntity_.getInstance_(this);
        this.notsServiceHelper = es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_.getInstance_(this);
        this.loaderManager = es.telsania.rbxicon.services.LoaderManager_.getInstance_(this);
        this.cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        this.logoutCommand = LogoutCommand_.getInstance_(this);
        this.refreshHelper = es.telsania.rbxicon.utils.RefreshHelper_.getInstance_(this);
        this.opCommand = OperativeCommand_.getInstance_(this);
        // Runs last and only restores instanceStateInitialized; everything else is rebuilt from
        // resources and the intent.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // The view can only be found after the layout is set. setIndicator is called last because
        // it uses this field.
        this.indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((CancelUnpaidOrderAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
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
        // Only on platform versions below 5 is an unrepeated back key press routed to
        // onBackPressed by hand; on versions 5 and up, super.onKeyDown handles it. In both cases
        // the key is still passed on to super.
        if (com.googlecode.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Unchecked cast. A wrong type surfaces as ClassCastException at the explicitly typed
     * assignment in injectExtras_.
     */
    private <T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        android.os.Bundle extras_ = intent_.getExtras();
        // When there are no extras or no "entity" key, entity keeps its current value, which is
        // null on first creation. A value of the wrong type is logged and ignored.
        if (extras_ != null) {
            if (extras_.containsKey("entity")) {
                try {
                    entity = ((PaidAndUnpaidDetailBag) cast_(extras_.get("entity")));
                } catch (ClassCastException e) {
                    Log.e("CancelUnpaidOrderActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so that entity follows the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only this one string is saved; entity is recovered from the intent on recreation
        // instead.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on first creation, so nothing is restored then.
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        /**
         * A single Intent is built in the constructor, and every builder method changes that same
         * object.
         */
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CancelUnpaidOrderActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags already set rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // When the context is not an Activity, it falls back to a plain start and the request
            // code is dropped, so no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IntentBuilder_ entity(PaidAndUnpaidDetailBag entity) {
            // The key must stay "entity" to match what injectExtras_ looks for.
            intent_.putExtra("entity", entity);
            return this;
        }

    }

}
