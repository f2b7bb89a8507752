/*
 * Fills in the fields of IssuerGraphicDetailActivity before and after the parent's own setup runs.
 * onCreate first calls init_, which loads string resources, reads the "issuer_entity" and "bag"
 * intent extras, gets the helper and command instances, and restores saved state. Only then does
 * it call super.onCreate and set the layout. Every setContentView overload then calls
 * afterSetContentView_ to bind the view fields and pass the call on to each helper. IntentBuilder_
 * writes the same extra keys that injectExtras_ reads, and onSaveInstanceState writes the same
 * four keys that restoreSavedInstanceState_ reads back.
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
import android.widget.LinearLayout;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.IssuerGraphicEvolutionBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand_;
import es.telsania.rbxicon.services.commands.IssuerGraphicEvolutionCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.MMMComponent;
import es.telsania.rbxicon.view.components.SpentMonthComponent;

import org.holoeverywhere.widget.Spinner;

public final class IssuerGraphicDetailActivity_
    extends IssuerGraphicDetailActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so resources, extras, helpers and restored state are
        // already assigned by the time the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This call goes through the overridden setContentView below, which is what binds the view
        // fields.
        setContentView(R.layout.activity_issuergraphicdetail);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_issuergraphicdetail_title = resources_.getString(R.string.activity_issuergraphicdetail_title);
        activity_issuergraphicdetail_allaccounts = resources_.getString(R.string.activity_issuergraphicdetail_allaccounts);
        app_name = resources_.getString(R.string.app_name);
        error_title = resources_.getString(R.string.error_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_message = resources_.getString(R.string.rotate_message);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_message = resources_.getString(R.string.error_message);
        rotate_title = resources_.getString(R.string.rotate_title);
        error_accept = resources_.getString(R.string.error_accept);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        // Extras are read after the strings and before the helpers, from whatever getIntent()
        // returns at this point.
        injectExtras_();
        command = IssuerGraphicEvolutionCommand_.getInstance_(this);
        getListsCommand = AccountsSearchListCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        // On a first launch the bundle is null, so bagAux, spinnerState, selectedItem and
        // instanceStateInitialized keep their initial values.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * findViewById can only find these views once a layout is set, which is why each
     * setContentView overload calls this. Each cast throws ClassCastException if the id in the
     * layout holds a different view type. The helpers' own afterSetContentView_ calls come after
     * the activity's view fields are assigned.
     */
    private void afterSetContentView_() {
        chart = ((LinearLayout) findViewById(R.id.chart));
        charthorizontal = ((LinearLayout) findViewById(R.id.charthorizontal));
        holder = ((BlblComponent) findViewById(R.id.holder));
        sm = ((SpentMonthComponent) findViewById(R.id.sm));
        issuer = ((BlblComponent) findViewById(R.id.issuer));
        mmm = ((MMMComponent) findViewById(R.id.mmm));
        spinner = ((Spinner) findViewById(R.id.spinner));
        ((IssuerGraphicEvolutionCommand_) command).afterSetContentView_();
        ((AccountsSearchListCommand_) getListsCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Keeps view binding tied to every way of setting content, not just the layout-id form
        // used in onCreate.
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
        // onBackPressed was only added in API level 5, so on older platforms a first, non-repeated
        // back press is routed to it by hand. The event still goes on to super.onKeyDown
        // afterwards.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();        }
        return super.onKeyDown(keyCode, event);
    }

    public static IssuerGraphicDetailActivity_.IntentBuilder_ intent(Context context) {
        // Usage example: intent(ctx).issuer_entity(e).bag(b).start() launches this activity with
        // both extras set.
        return new IssuerGraphicDetailActivity_.IntentBuilder_(context);
    }

    /**
     * The cast is unchecked here. The real type check happens where the result is assigned to a
     * typed field, so the callers wrap that assignment in try/catch for ClassCastException.
     */
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    /**
     * A null extras bundle or a missing key leaves the field as it was. A value of the wrong type
     * is logged, and the field also keeps its previous value.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("issuer_entity")) {
                try {
                    issuer_entity = cast_(extras_.get("issuer_entity"));
                } catch (ClassCastException e) {
                    Log.e("IssuerGraphicDetailActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("bag")) {
                try {
                    bag = cast_(extras_.get("bag"));
                } catch (ClassCastException e) {
                    Log.e("IssuerGraphicDetailActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent. Keys absent from the new intent
        // leave the old values in place.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These four keys must match the ones read in restoreSavedInstanceState_.
        savedInstanceState.putSerializable("bagAux", bagAux);
        savedInstanceState.putInt("spinnerState", spinnerState);
        savedInstanceState.putInt("selectedItem", selectedItem);
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // getSerializable returns null for a missing key, and getInt returns 0, so a bundle
            // without these keys resets the fields to those values.
            bagAux = ((IssuerGraphicEvolutionBag) savedInstanceState.getSerializable("bagAux"));
            spinnerState = savedInstanceState.getInt("spinnerState");
            selectedItem = savedInstanceState.getInt("selectedItem");
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            // The Intent is created up front and mutated by each builder call, so the extras and
            // flags set before get(), start() or startForResult() are the ones sent.
            intent_ = new Intent(context, IssuerGraphicDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IssuerGraphicDetailActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags already set rather than adding to them, so only the last
            // flags() call counts.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * When the context is not an Activity, this falls back to a plain startActivity and no
         * result is delivered for requestCode.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IssuerGraphicDetailActivity_.IntentBuilder_ issuer_entity(IssuerEntity issuer_entity) {
            // Uses the same key that injectExtras_ looks up.
            intent_.putExtra("issuer_entity", issuer_entity);
            return this;
        }

        public IssuerGraphicDetailActivity_.IntentBuilder_ bag(IssuerGraphicEvolutionBag bag) {
            // Uses the same "bag" key that injectExtras_ reads into the bag field.
            intent_.putExtra("bag", bag);
            return this;
        }

    }

}
