/*
 * Fills the fields declared by IssuerBillFilterActivity and wires its filter button to
 * applyFilter. onCreate first runs init_, which loads resource strings, reads the commandName
 * extra, takes the shared helper instances and restores saved state, and only then lets the parent
 * onCreate run. Setting the layout calls afterSetContentView_, which looks up the issuer and date
 * filter views and passes the same hook on to each helper. The model and instanceStateInitialized
 * survive recreation under matching keys, and IntentBuilder_ builds the launching intent with the
 * commandName extra.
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
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.IssuersFilterModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

/**
 * Subclass that injects the fields declared on IssuerBillFilterActivity.
 * Start it through intent().
 */
public final class IssuerBillFilterActivity_
    extends IssuerBillFilterActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so that every field the parent's onCreate may read is
        // already set: strings, commandName, helpers and any restored model.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the setContentView override below, so views and the button listener
        // are bound as a side effect; until this line the view fields are null.
        setContentView(R.layout.component_issuerbillfilter);
    }

    /**
     * Extras are read before the helpers are taken, and saved state is restored last, so on
     * recreation model and instanceStateInitialized end up with their saved values.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        component_issuerfilter_hint = resources_.getString(R.string.component_issuerfilter_hint);
        rotate_title = resources_.getString(R.string.rotate_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_message = resources_.getString(R.string.error_message);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_accept = resources_.getString(R.string.error_accept);
        error_network_message = resources_.getString(R.string.error_network_message);
        app_name = resources_.getString(R.string.app_name);
        injectExtras_();
        // Each helper receives this activity as its context; its own view hook runs later, from
        // afterSetContentView_.
        issuerscommand = IssuersSummaryListCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Runs after every setContentView, so setting another layout looks the views up again; an id
     * missing from the layout leaves its field null.
     */
    private void afterSetContentView_() {
        issuerfilter = ((ListSelectorComponent) findViewById(R.id.issuerfilter));
        datefilter = ((DateFilterComponent) findViewById(R.id.datefilter));
        {
            View view = findViewById(R.id.buttonfilter);
            // The listener is attached only when the layout holds the button, so a layout without
            // it is skipped rather than failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerBillFilterActivity_.this.applyFilter();
                    }

                }
                );
            }
        }
        ((IssuersSummaryListCommand_) issuerscommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * All three setContentView variants are overridden so the binding step runs whichever one is
     * used.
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
        // Below SDK level 5 the framework does not dispatch onBackPressed itself, so the first
        // press of back (repeat count 0) is routed to it here; the key event still goes on to
        // super.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IssuerBillFilterActivity_.IntentBuilder_ intent(Context context) {
        return new IssuerBillFilterActivity_.IntentBuilder_(context);
    }

    /**
     * Unchecked cast: the real type check happens when the result is assigned to the field, which
     * is why the ClassCastException surfaces inside the caller's try.
     */
    @SuppressWarnings("unchecked")
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    /**
     * With no extras or no commandName key, commandName keeps its current value; a null extra sets
     * it to null, since null passes any cast; a value of another type is logged and ignored.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("commandName")) {
                try {
                    commandName = cast_(extras_.get("commandName"));
                } catch (ClassCastException e) {
                    Log.e("IssuerBillFilterActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent must come first because injectExtras_ reads getIntent(); commandName
        // then follows the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The keys written here must match those read in restoreSavedInstanceState_, and model
        // must be Serializable to go into the bundle.
        bundle.putSerializable("model", model);
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch the bundle is null and both fields keep the values the parent gave
        // them; a bundle without a key sets that field to null.
        if (savedInstanceState != null) {
            model = ((IssuersFilterModel) savedInstanceState.getSerializable("model"));
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Builds an intent aimed at this subclass, so the started activity gets the injection; setters
     * return the builder for chaining, and start or startForResult launch it.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, IssuerBillFilterActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IssuerBillFilterActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier, so calling flags twice keeps only the last
            // value.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result, so from any other Context the intent is
            // started plainly and no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IssuerBillFilterActivity_.IntentBuilder_ commandName(String commandName) {
            // The key must equal the one read in injectExtras_, or commandName stays unset in the
            // started activity.
            intent_.putExtra("commandName", commandName);
            return this;
        }

    }

}
