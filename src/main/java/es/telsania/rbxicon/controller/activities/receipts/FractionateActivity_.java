/*
 * Does at runtime the wiring that the annotations on FractionateActivity declare. Before
 * super.onCreate runs, onCreate loads every string field, injects the receipt extra, gets each
 * command and helper bean, and restores saved state; only then does it set the layout. Every
 * setContentView overload then looks up the popup and indicator views and notifies each bean, so
 * those view fields hold values only after a layout is set. IntentBuilder_ builds the explicit
 * intent that starts this class and carries the receipt extra.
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
import es.telsania.rbxicon.services.commands.MyReceiptsOperativeFractionateAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.MyReceiptsOperativeFractionateGetCardsCommand_;
import es.telsania.rbxicon.services.commands.MyReceiptsOperativeFractionateGetTermsCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.views.FractionatePopupView;

/**
 * The concrete class that intents target, as IntentBuilder_ shows; FractionateActivity holds the
 * behaviour.
 */
public final class FractionateActivity_
    extends FractionateActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first, so resources, extras and beans are ready before the base class's onCreate
        // logic reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView, which also binds views and notifies beans.
        setContentView(R.layout.activity_fractionate);
    }

    /**
     * Order: string fields, then the receipt extra, then bean instances, then saved state.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_fractionate_title = resources_.getString(R.string.activity_fractionate_title);
        fragment_fractionate_errortitle = resources_.getString(R.string.fragment_fractionate_errortitle);
        fragment_fractionateask_extraInfo = resources_.getString(R.string.fragment_fractionateask_extraInfo);
        fragment_fractionate_erroraccept = resources_.getString(R.string.fragment_fractionate_erroraccept);
        fragment_fractionateask_associatedaccount = resources_.getString(R.string.fragment_fractionateask_associatedaccount);
        fragment_fractionateask_tae = resources_.getString(R.string.fragment_fractionateask_tae);
        fragment_fractionateask_reference = resources_.getString(R.string.fragment_fractionateask_reference);
        fragment_fractionateask_state = resources_.getString(R.string.fragment_fractionateask_state);
        fragment_fractionateask_importTermini = resources_.getString(R.string.fragment_fractionateask_importTermini);
        fragment_fractionateask_amount = resources_.getString(R.string.fragment_fractionateask_amount);
        fragment_fractionateask_range = resources_.getString(R.string.fragment_fractionateask_range);
        fragment_fractionateask_subtitle2 = resources_.getString(R.string.fragment_fractionateask_subtitle2);
        fragment_fractionateask_title1 = resources_.getString(R.string.fragment_fractionateask_title1);
        fragment_fractionateask_applied = resources_.getString(R.string.fragment_fractionateask_applied);
        fragment_fractionateask_term = resources_.getString(R.string.fragment_fractionateask_term);
        fragment_fractionateask_card = resources_.getString(R.string.fragment_fractionateask_card);
        fragment_fractionateask_interest = resources_.getString(R.string.fragment_fractionateask_interest);
        fragment_fractionateask_subtitle1 = resources_.getString(R.string.fragment_fractionateask_subtitle1);
        fragment_fractionateask_issuerConcept = resources_.getString(R.string.fragment_fractionateask_issuerConcept);
        fragment_fractionateask_expiration = resources_.getString(R.string.fragment_fractionateask_expiration);
        fragment_fractionateask_issuer = resources_.getString(R.string.fragment_fractionateask_issuer);
        fragment_fractionateask_issuerid = resources_.getString(R.string.fragment_fractionateask_issuerid);
        fragment_fractionate_confirm = resources_.getString(R.string.fragment_fractionate_confirm);
        fragment_fractionateask_saldo = resources_.getString(R.string.fragment_fractionateask_saldo);
        fragment_fractionateask_date = resources_.getString(R.string.fragment_fractionateask_date);
        activity_receiptdetail_title = resources_.getString(R.string.activity_receiptdetail_title);
        fragment_fractionateask_applicable = resources_.getString(R.string.fragment_fractionateask_applicable);
        fragment_fractionateask_holder = resources_.getString(R.string.fragment_fractionateask_holder);
        fragment_fractionate_errordesc = resources_.getString(R.string.fragment_fractionate_errordesc);
        fragment_fractionateask_cardholder = resources_.getString(R.string.fragment_fractionateask_cardholder);
        undefined = resources_.getString(R.string.undefined);
        fragment_fractionateask_title2 = resources_.getString(R.string.fragment_fractionateask_title2);
        // Fields from here to app_name are not declared in FractionateActivity; they are inherited
        // from its superclasses.
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_message = resources_.getString(R.string.error_message);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_accept = resources_.getString(R.string.error_accept);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        rotate_message = resources_.getString(R.string.rotate_message);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        error_title = resources_.getString(R.string.error_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        app_name = resources_.getString(R.string.app_name);
        // Leaves receipt at its default when the extra is missing or has the wrong type.
        injectExtras_();
        termsCommand = MyReceiptsOperativeFractionateGetTermsCommand_.getInstance_(this);
        askConfirmationCommand = MyReceiptsOperativeFractionateAskConfirmationCommand_.getInstance_(this);
        command = MyReceiptsOperativeFractionateGetCardsCommand_.getInstance_(this);
        // Beans for inherited fields such as logout, loader and cancel commands, the user entity
        // and helpers.
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        // Restored last; on a fresh start the bundle is null and nothing changes.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Views are found by id in the layout just set, and then each bean is told the views now
     * exist.
     */
    private void afterSetContentView_() {
        popup = ((FractionatePopupView) findViewById(R.id.popup));
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((MyReceiptsOperativeFractionateGetTermsCommand_) termsCommand).afterSetContentView_();
        ((MyReceiptsOperativeFractionateAskConfirmationCommand_) askConfirmationCommand).afterSetContentView_();
        ((MyReceiptsOperativeFractionateGetCardsCommand_) command).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
    }

    /**
     * Each setContentView overload calls afterSetContentView_, so whichever variant is used, views
     * and beans are bound.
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
        // On platform versions below 5, where the framework does not call onBackPressed, the first
        // back key press is routed there by hand; repeats are ignored.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for callers: FractionateActivity_.intent(ctx).receipt(r).start().
     */
    public static FractionateActivity_.IntentBuilder_ intent(Context context) {
        return new FractionateActivity_.IntentBuilder_(context);
    }

    /**
     * The unchecked cast fails only at the assignment that receives the value, which lies inside
     * the try in injectExtras_.
     */
    private <T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        // An intent without extras leaves receipt as it was.
        if (extras_ != null) {
            if (extras_.containsKey("receipt")) {
                try {
                    receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    // A value of the wrong type is logged, and the field keeps its previous value.
                    Log.e("FractionateActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Re-injects the extras, so receipt follows the replacement intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves instanceStateInitialized so restoreSavedInstanceState_ can bring it back after
        // recreation.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a fresh start and holds the saved value after recreation.
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // Explicit intent aimed at this concrete class.
            intent_ = new Intent(context, FractionateActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public FractionateActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * With a context that is not an Activity it falls back to a plain start, so no result is
         * delivered.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * The key must match the one injectExtras_ reads, "receipt".
         */
        public FractionateActivity_.IntentBuilder_ receipt(ReceiptEntity receipt) {
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
