/*
 * Subclass that wires up IssuersFractionReceiptsActivity at run time. In onCreate, init_ loads
 * every string field (including inherited ones), reads the receipt extra, obtains the bean
 * instances and restores saved state, all before super.onCreate. It then sets the layout. Each
 * setContentView overload calls afterSetContentView_, which binds the indicator view, lets each
 * bean do its view setup and then calls setIndicator. IntentBuilder_ builds the Intent that starts
 * this activity, carrying the receipt under the key "receipt".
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
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.CancelAuthorizationCommand_;
import es.telsania.rbxicon.services.commands.IssuersFractionReceiptsAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.IssuersFractionReceiptsGetCardsCommand_;
import es.telsania.rbxicon.services.commands.IssuersFractionReceiptsGetTermsCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class IssuersFractionReceiptsActivity_ extends IssuersFractionReceiptsActivity {


    /**
     * setIndicator is called last because it uses indicator, which is bound only a few steps
     * earlier by findViewById.
     */
    private void afterSetContentView_() {
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((IssuersFractionReceiptsAskConfirmationCommand_) this.askCommand).afterSetContentView_();
        ((IssuersFractionReceiptsGetCardsCommand_) this.cardsCommand).afterSetContentView_();
        ((IssuersFractionReceiptsGetTermsCommand_) this.termsCommand).afterSetContentView_();
        ((LogoutCommand_) this.logoutCommand).afterSetContentView_();
        ((UserEntity_) this.userEntity).afterSetContentView_();
        ((LoaderManager_) this.loaderManager).afterSetContentView_();
        ((OperativeCommand_) this.opCommand).afterSetContentView_();
        ((CancelAuthorizationCommand_) this.cancelCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) this.notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) this.refreshHelper).afterSetContentView_();
        setIndicator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so strings, the receipt extra and beans are already set
        // when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView, which calls afterSetContentView_.
        setContentView(R.layout.activity_operative);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        fragment_issuersfractionreceipts_applied = resources_.getString(R.string.fragment_issuersfractionreceipts_applied);
        fragment_issuersfractionreceipts_fraction = resources_.getString(R.string.fragment_issuersfractionreceipts_fraction);
        detail_issuer_title = resources_.getString(R.string.detail_issuer_title);
        fragment_issuersfractionreceipts_issuer = resources_.getString(R.string.fragment_issuersfractionreceipts_issuer);
        fragment_issuersfractionreceipts_domiciliation = resources_.getString(R.string.fragment_issuersfractionreceipts_domiciliation);
        fragment_issuersfractionreceipts_confirm = resources_.getString(R.string.fragment_issuersfractionreceipts_confirm);
        fragment_issuersfractionreceipts_term = resources_.getString(R.string.fragment_issuersfractionreceipts_term);
        fragment_issuersfractionreceipts_infotitle = resources_.getString(R.string.fragment_issuersfractionreceipts_infotitle);
        fragment_issuersfractionreceipts_date = resources_.getString(R.string.fragment_issuersfractionreceipts_date);
        fragment_issuersfractionreceipts_infotext = resources_.getString(R.string.fragment_issuersfractionreceipts_infotext);
        fragment_issuersfractionreceipts_issuerid = resources_.getString(R.string.fragment_issuersfractionreceipts_issuerid);
        fragment_issuersfractionreceipts_step1title = resources_.getString(R.string.fragment_issuersfractionreceipts_step1title);
        fragment_issuersfractionreceipts_applicable = resources_.getString(R.string.fragment_issuersfractionreceipts_applicable);
        fragment_issuersfractionreceipts_step3title2 = resources_.getString(R.string.fragment_issuersfractionreceipts_step3title2);
        fragment_issuersfractionreceipts_card = resources_.getString(R.string.fragment_issuersfractionreceipts_card);
        fragment_issuersfractionreceipts_tae = resources_.getString(R.string.fragment_issuersfractionreceipts_tae);
        fragment_issuersfractionreceipts_holder = resources_.getString(R.string.fragment_issuersfractionreceipts_holder);
        fragment_issuersfractionreceipts_range = resources_.getString(R.string.fragment_issuersfractionreceipts_range);
        undefined = resources_.getString(R.string.undefined);
        fragment_issuersfractionreceipts_account = resources_.getString(R.string.fragment_issuersfractionreceipts_account);
        fragment_issuersfractionreceipts_reference = resources_.getString(R.string.fragment_issuersfractionreceipts_reference);
        fragment_issuersfractionreceipts_step3title1 = resources_.getString(R.string.fragment_issuersfractionreceipts_step3title1);
        fragment_issuersfractionreceipts_title = resources_.getString(R.string.fragment_issuersfractionreceipts_title);
        fragment_issuersfractionreceipts_montlytype = resources_.getString(R.string.fragment_issuersfractionreceipts_montlytype);
        operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        error_accept = resources_.getString(R.string.error_accept);
        operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_title = resources_.getString(R.string.rotate_title);
        app_name = resources_.getString(R.string.app_name);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_message = resources_.getString(R.string.error_message);
        // The receipt extra is injected before the beans are created; if the key is absent,
        // receipt stays null.
        injectExtras_();
        askCommand = IssuersFractionReceiptsAskConfirmationCommand_.getInstance_(this);
        cardsCommand = IssuersFractionReceiptsGetCardsCommand_.getInstance_(this);
        termsCommand = IssuersFractionReceiptsGetTermsCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        opCommand = OperativeCommand_.getInstance_(this);
        cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // Runs after the beans are set, so only instanceStateInitialized is restored.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * All three overloads call afterSetContentView_ after the parent, so views are bound however
     * the layout is set.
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
        // Only on SDK levels below 5, the first back-key press (repeat count 0) calls
        // onBackPressed. The key event is still passed to super in every case.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if ((((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fluent builder: each setter returns this, so a call such as intent(ctx).receipt(r).start()
     * chains.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, IssuersFractionReceiptsActivity_.class);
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

        /**
         * If the context is not an Activity, it falls back to a plain startActivity and ignores
         * requestCode.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * The key "receipt" must match the one injectExtras_ reads.
         */
        public IntentBuilder_ receipt(ReceiptEntity receipt) {
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

    public static IssuersFractionReceiptsActivity_.IntentBuilder_ intent(Context context) {
        return new IssuersFractionReceiptsActivity_.IntentBuilder_(context);
    }

    /**
     * Unchecked cast; the actual type check happens where the result is assigned, as in
     * injectExtras_.
     */
    @SuppressWarnings("unchecked")
    private<T extends Object> T cast_(Object object) {
        return ((T) object);
    }

    /**
     * Leaves receipt unchanged when there are no extras or no "receipt" key. A value of the wrong
     * type is logged and the field keeps its previous value.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("receipt")) {
                try {
                    receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    Log.e("IssuersFractionReceiptsActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Re-reads the extras whenever a new Intent is set, so receipt follows the latest Intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Saves only the inherited instanceStateInitialized string next to the parent's saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    /**
     * The bundle is null on a first launch, so nothing is restored then.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
    }

}
