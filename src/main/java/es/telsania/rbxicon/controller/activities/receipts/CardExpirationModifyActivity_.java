/*
 * Extends CardExpirationModifyActivity and fills in what it needs before and after its layout is
 * set. Before the parent's onCreate runs, it loads string resources, reads the "entity" and "bag"
 * extras from the launching intent, obtains every bean instance and restores one saved state
 * value. After every setContentView call it binds the progress indicator and lets each bean bind
 * its own views, then calls setIndicator. The nested IntentBuilder_ lets callers build and start
 * an intent for this activity carrying those same two extras.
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
import es.telsania.rbxicon.services.commands.CardExpirationModifyAskConfirmationCommand_;
import es.telsania.rbxicon.services.commands.CardExpirationModifyGetCardsCommand_;
import es.telsania.rbxicon.services.commands.CardExpirationModifyGetTermsCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.OperativeCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

public final class CardExpirationModifyActivity_
    extends CardExpirationModifyActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the strings, extras and beans are already set if the
        // parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so views and beans are bound as soon as the layout is
        // inflated.
        setContentView(R.layout.activity_operative);
    }

    /**
     * Order matters: resources and extras first, then beans, then the saved-state restore last so
     * a value from the bundle replaces whatever the field held.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        this.activity_cardexpirationmodify_asktae = resources_.getString(R.string.activity_cardexpirationmodify_asktae);
        this.activity_cardexpirationmodify_askrange = resources_.getString(R.string.activity_cardexpirationmodify_askrange);
        this.activity_cardexpirationmodify_asktype = resources_.getString(R.string.activity_cardexpirationmodify_asktype);
        this.activity_cardexpirationmodify_confirm = resources_.getString(R.string.activity_cardexpirationmodify_confirm);
        this.activity_myreceipts_title = resources_.getString(R.string.activity_myreceipts_title);
        this.activity_cardexpirationmodify_askcard = resources_.getString(R.string.activity_cardexpirationmodify_askcard);
        this.activity_cardexpirationmodify_asktitle1 = resources_.getString(R.string.activity_cardexpirationmodify_asktitle1);
        this.activity_cardexpirationmodify_askterm = resources_.getString(R.string.activity_cardexpirationmodify_askterm);
        this.activity_cardexpirationmodify_asktitle2 = resources_.getString(R.string.activity_cardexpirationmodify_asktitle2);
        this.activity_cardexpirationmodify_title1 = resources_.getString(R.string.activity_cardexpirationmodify_title1);
        this.activity_cardexpirationmodify_askend = resources_.getString(R.string.activity_cardexpirationmodify_askend);
        this.undefined = resources_.getString(R.string.undefined);
        this.activity_cardexpirationmodify_askcharged = resources_.getString(R.string.activity_cardexpirationmodify_askcharged);
        this.activity_cardexpirationmodify_title = resources_.getString(R.string.activity_cardexpirationmodify_title);
        this.activity_cardexpirationmodify_askapplicable = resources_.getString(R.string.activity_cardexpirationmodify_askapplicable);
        this.activity_cardexpirationmodify_askholder = resources_.getString(R.string.activity_cardexpirationmodify_askholder);
        this.error_accept = resources_.getString(R.string.error_accept);
        this.operative_cancel_title = resources_.getString(R.string.operative_cancel_title);
        this.app_name = resources_.getString(R.string.app_name);
        this.error_intern_title = resources_.getString(R.string.error_intern_title);
        this.operative_cancel_button2 = resources_.getString(R.string.operative_cancel_button2);
        this.rotate_accept = resources_.getString(R.string.rotate_accept);
        this.error_message = resources_.getString(R.string.error_message);
        this.error_title = resources_.getString(R.string.error_title);
        this.operative_cancel_text = resources_.getString(R.string.operative_cancel_text);
        this.error_network_message = resources_.getString(R.string.error_network_message);
        this.operative_cancel_button1 = resources_.getString(R.string.operative_cancel_button1);
        this.rotate_message = resources_.getString(R.string.rotate_message);
        this.error_showlogin = resources_.getString(R.string.error_showlogin);
        this.rotate_title = resources_.getString(R.string.rotate_title);
        // Extras are read from getIntent(), which at this point is the intent that launched the
        // activity.
        injectExtras_();
        this.askCommand = CardExpirationModifyAskConfirmationCommand_.getInstance_(this);
        this.command = CardExpirationModifyGetCardsCommand_.getInstance_(this);
        this.termsCommand = CardExpirationModifyGetTermsCommand_.getInstance_(this);
        this.notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        this.userEntity = UserEntity_.getInstance_(this);
        this.opCommand = OperativeCommand_.getInstance_(this);
        this.loaderManager = LoaderManager_.getInstance_(this);
        this.refreshHelper = RefreshHelper_.getInstance_(this);
        this.cancelCommand = CancelAuthorizationCommand_.getInstance_(this);
        this.logoutCommand = LogoutCommand_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Looks up the indicator view, forwards to each bean so it can resolve its views against the
     * new layout, and calls setIndicator last because that uses the indicator just bound.
     */
    private void afterSetContentView_() {
        this.indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        ((CardExpirationModifyAskConfirmationCommand_) askCommand).afterSetContentView_();
        ((CardExpirationModifyGetCardsCommand_) command).afterSetContentView_();
        ((CardExpirationModifyGetTermsCommand_) termsCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((OperativeCommand_) opCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((CancelAuthorizationCommand_) cancelCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        setIndicator();
    }

    /**
     * All three setContentView overloads call afterSetContentView_, so views are rebound whichever
     * overload is used, and again on each later call.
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
        // On SDK levels below 5 the framework does not call onBackPressed, so a first press of key
        // code 4 (the back key) calls it here; the repeat-count check ignores auto-repeat from a
        // held key. The event still goes on to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for callers: CardExpirationModifyActivity_.intent(ctx).entity(e).bag(b).start().
     */
    public static CardExpirationModifyActivity_ .IntentBuilder_ intent(Context context) {
        return new CardExpirationModifyActivity_ .IntentBuilder_(context);
    }

    /**
     * Because of erasure the cast here is unchecked; the real type check happens where the result
     * is assigned to a field, and that is the ClassCastException caught in injectExtras_.
     */
    @SuppressWarnings("unchecked")
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras at all, entity and bag keep their current values, which are null on first
        // creation.
        if (extras_ == null) {
        } else {
            // Each extra is read only if its key is present; a value of the wrong type is logged
            // and the field is left unchanged.
            if (extras_.containsKey("entity")) {
                try {
                    this.entity = cast_(extras_.get("entity"));
                } catch (ClassCastException e) {
                    Log.e("CardExpirationModifyActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("bag")) {
                try {
                    this.bag = cast_(extras_.get("bag"));
                } catch (ClassCastException e) {
                    Log.e("CardExpirationModifyActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Re-reads the extras so entity and bag follow the new intent; keys missing from it leave the
     * previous values in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Only instanceStateInitialized is stored; entity and bag are read again from the intent when
     * the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    /**
     * The bundle is null on first creation, so the field keeps its default value.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Wraps one Intent aimed at this activity; each setter changes that Intent and returns the
     * builder for chaining.
     */
    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CardExpirationModifyActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags already on the intent rather than adding to them.
         */
        public CardExpirationModifyActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A result comes back only when the context is an Activity; any other context falls back
         * to a plain start with no result.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * Uses the "entity" key that injectExtras_ looks for on the receiving side.
         */
        public CardExpirationModifyActivity_ .IntentBuilder_ entity(FractionOrderEntity entity) {
            intent_.putExtra("entity", entity);
            return this;
        }

        /**
         * Uses the "bag" key that injectExtras_ looks for on the receiving side.
         */
        public CardExpirationModifyActivity_ .IntentBuilder_ bag(FractionOrderDetailBag bag) {
            intent_.putExtra("bag", bag);
            return this;
        }

    }

}
