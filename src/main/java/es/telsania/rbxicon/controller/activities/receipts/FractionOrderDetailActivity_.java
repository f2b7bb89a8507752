/*
 * Sets up the fraction order detail screen on top of FractionOrderDetailActivity. onCreate calls
 * init_ first, which fills inherited fields with string resources, the "entity" extra, helper
 * beans and saved state, and only then calls super.onCreate and setContentView. Every
 * setContentView overload then runs afterSetContentView_, which binds the view fields, attaches
 * the two button listeners, notifies each bean and finally calls setIndicator. IntentBuilder_
 * builds the explicit Intent that opens this class, putting the order under the same "entity" key
 * that injectExtras_ reads back.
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
import android.widget.Button;
import android.widget.ScrollView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabTabComponent;

public final class FractionOrderDetailActivity_
    extends FractionOrderDetailActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must come before super.onCreate so that resource strings, the entity extra, beans
        // and restored state are already in the fields when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the overridden setContentView below, so view binding happens only
        // after the layout has been inflated.
        setContentView(R.layout.activity_fractionorderdetail);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        fractionorder_state_current = resources_.getString(R.string.fractionorder_state_current);
        fractionorder_state_changed = resources_.getString(R.string.fractionorder_state_changed);
        activity_fractionorderdetail_fraction_title = resources_.getString(R.string.activity_fractionorderdetail_fraction_title);
        fractionorder_state_end = resources_.getString(R.string.fractionorder_state_end);
        fractionorder_state_low = resources_.getString(R.string.fractionorder_state_low);
        activity_fractionorderdetail_title = resources_.getString(R.string.activity_fractionorderdetail_title);
        activity_fractionorderdetail_domiciliation_title = resources_.getString(R.string.activity_fractionorderdetail_domiciliation_title);
        undefined = resources_.getString(R.string.undefined);
        activity_myreceipts_title = resources_.getString(R.string.activity_myreceipts_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_title = resources_.getString(R.string.error_title);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_accept = resources_.getString(R.string.error_accept);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_message = resources_.getString(R.string.error_message);
        app_name = resources_.getString(R.string.app_name);
        // Extras are read here, before the beans are obtained and before saved state is restored.
        injectExtras_();
        userEntity = es.telsania.rbxicon.model.entities.UserEntity_.getInstance_(this);
        command = es.telsania.rbxicon.services.commands.FractionOrderDetailCommand_.getInstance_(this);
        notsServiceHelper = es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = es.telsania.rbxicon.utils.RefreshHelper_.getInstance_(this);
        userEntity = es.telsania.rbxicon.model.entities.UserEntity_.getInstance_(this);
        logoutCommand = es.telsania.rbxicon.services.commands.LogoutCommand_.getInstance_(this);
        loaderManager = es.telsania.rbxicon.services.LoaderManager_.getInstance_(this);
        // Only instanceStateInitialized comes back from the bundle, while the entity is read from
        // the intent extras on every creation.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // findViewById leaves a field null for an id the layout lacks, and a cast throws
        // ClassCastException if a view is of another type.
        holder_two = ((BlblComponent) findViewById(R.id.holder_two));
        charged_two = ((BlblComponent) findViewById(R.id.charged_two));
        card_two = ((BlblComponent) findViewById(R.id.card_two));
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        holder_one = ((BlblComponent) findViewById(R.id.holder_one));
        applicable_two = ((BlblComponent) findViewById(R.id.applicable_two));
        type_two = ((BlblComponent) findViewById(R.id.type_two));
        low_two = ((BlblComponent) findViewById(R.id.low_two));
        end_two = ((BlblComponent) findViewById(R.id.end_two));
        scroll_two = ((ScrollView) findViewById(R.id.scroll_two));
        account_one = ((BlblComponent) findViewById(R.id.account_one));
        tae_two = ((BlblComponent) findViewById(R.id.tae_two));
        start_two = ((BlblComponent) findViewById(R.id.start_two));
        button_one = ((Button) findViewById(R.id.button_one));
        scroll_one = ((ScrollView) findViewById(R.id.scroll_one));
        tabs = ((TabTabComponent) findViewById(R.id.tabs));
        button_two = ((Button) findViewById(R.id.button_two));
        issuer_one = ((BlblComponent) findViewById(R.id.issuer_one));
        term_two = ((BlblComponent) findViewById(R.id.term_two));
        state_one = ((BlblComponent) findViewById(R.id.state_one));
        reference_one = ((BlblComponent) findViewById(R.id.reference_one));
        range_two = ((BlblComponent) findViewById(R.id.range_two));
        issuerid_one = ((BlblComponent) findViewById(R.id.issuerid_one));
        {
            View view = findViewById(R.id.button_one);
            // A layout without button_one gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FractionOrderDetailActivity_.this.button_one_clicked();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.button_two);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FractionOrderDetailActivity_.this.button_two_clicked();
                    }
                });
            }
        }
        ((es.telsania.rbxicon.model.entities.UserEntity_) userEntity).afterSetContentView_();
        ((es.telsania.rbxicon.services.commands.FractionOrderDetailCommand_) command).afterSetContentView_();
        ((es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((es.telsania.rbxicon.utils.RefreshHelper_) refreshHelper).afterSetContentView_();
        ((es.telsania.rbxicon.model.entities.UserEntity_) userEntity).afterSetContentView_();
        ((es.telsania.rbxicon.services.commands.LogoutCommand_) logoutCommand).afterSetContentView_();
        ((es.telsania.rbxicon.services.LoaderManager_) loaderManager).afterSetContentView_();
        // setIndicator runs last, once the indicator field and every bean have been prepared.
        setIndicator();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads ends here, so setting new content rebinds the view fields
        // and listeners against it.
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
        // On API levels below 5, where the framework does not dispatch onBackPressed itself, a
        // first non-repeated BACK press is routed to it by hand; the super call still runs in
        // every case.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for building the Intent that opens this screen, for example
     * intent(ctx).entity(order).start().
     */
    public static FractionOrderDetailActivity_.IntentBuilder_ intent(Context context) {
        return new FractionOrderDetailActivity_.IntentBuilder_(context);
    }

    /**
     * The cast to T is erased at run time, so the real type check happens where the result is
     * assigned; that is why the caller's try block still catches a mismatched extra.
     */
    private <T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        // getExtras returns null when the intent carries no extras, and then entity keeps whatever
        // value it already had.
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            {
                String _key_ = "entity";
                // A missing key leaves entity unchanged, but a key present with a null value sets
                // entity to null.
                if (extras_.containsKey(_key_)) {
                    try {
                        entity = cast_(extras_.get(_key_));
                    } catch (ClassCastException cce) {
                        // On a type mismatch the error is only logged, and the screen continues
                        // with the previous entity value.
                        Log.e("FractionOrderDetailActivity_", ("Could not cast extra to expected type, the field is left to its default value"), cce);
                    }
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras after super.setIntent makes entity follow the new intent, because
        // getIntent now returns it.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only this string is saved here; anything else must come from the superclass or from the
        // intent again.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a fresh launch, so instanceStateInitialized keeps its default.
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Fluent builder that wraps one Intent. start and startForResult send it through the stored
     * context.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // The Intent targets this subclass, so the init_ and injection path above always runs
            // for the opened screen.
            intent_ = new Intent(context, FractionOrderDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public FractionOrderDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A non-Activity context cannot receive results, so the call falls back to a plain
            // start and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public FractionOrderDetailActivity_.IntentBuilder_ entity(FractionOrderEntity entity) {
            // Uses the "entity" key, which must stay identical to the one read in injectExtras_.
            intent_.putExtra("entity", entity);
            return this;
        }

    }

}
