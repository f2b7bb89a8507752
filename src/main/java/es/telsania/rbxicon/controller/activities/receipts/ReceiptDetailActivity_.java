/*
 * Prepares a receipt detail screen before and after its layout exists. onCreate first loads string
 * fields from resources, reads the "receipt" and "receiptPosition" extras, obtains the helper
 * objects and restores saved state, and only then runs the parent onCreate, so the parent already
 * sees those fields set. Setting the layout through any setContentView overload then finds the
 * tabs view and lets each helper finish its own setup. The screen model and an initialization
 * marker are carried across recreation in the instance-state bundle, and the nested builder
 * creates the Intent whose extras are read here.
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
import es.telsania.rbxicon.model.screens.ReceiptDetailActivityModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.ReceiptDetailCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TabTabComponent;

/**
 * Subclass that injects the fields declared on ReceiptDetailActivity.
 * Start it through intent().
 */
public final class ReceiptDetailActivity_
    extends ReceiptDetailActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ has to run before super.onCreate: the parent's onCreate would otherwise find every
        // string, extra and helper field still null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout is set only after the parent's onCreate returns, so tabs is still null during
        // that call unless the parent sets a layout itself.
        setContentView(R.layout.activity_receiptdetail);
    }

    private void init_(Bundle savedInstanceState) {
        // Resources are reachable here because the activity's base context is attached before
        // onCreate is called.
        Resources resources_ = this.getResources();
        activity_receiptdetail_title = resources_.getString(R.string.activity_receiptdetail_title);
        activity_receiptdetail_receiptdatatab = resources_.getString(R.string.activity_receiptdetail_receiptdatatab);
        activity_receiptdetail_receiptdomiciliationtab = resources_.getString(R.string.activity_receiptdetail_receiptdomiciliationtab);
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
        // Fills receipt and receiptPosition from the launching intent; a missing key leaves that
        // field at its current value.
        injectExtras_();
        // Each helper is obtained with this activity as its context; their afterSetContentView_
        // hooks can only run later, once a layout exists.
        command = ReceiptDetailCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // Restoring comes last; on a first launch the bundle is null, so model and the marker keep
        // their defaults.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // findViewById returns null when the layout has no view with this id; the cast passes null
        // through and tabs stays null.
        tabs = ((TabTabComponent) findViewById(R.id.tabs));
        ((ReceiptDetailCommand_) command).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload ends here, so view lookups and helper hooks run however
        // the layout is set; setting it again repeats all of them.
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
        // onBackPressed is dispatched by the framework only from API level 5, so on older systems
        // the first, non-repeated back press is routed to it by hand. Example: on API 4 a single
        // back press calls onBackPressed and then still goes to super; a held key has repeat count
        // above 0 and skips the call.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for callers; extras are added through the builder's methods before start.
     */
    public static ReceiptDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ReceiptDetailActivity_.IntentBuilder_(context);
    }

    @SuppressWarnings("unchecked")
    private<T >T cast_(Object object) {
        // Because of erasure, the real type check happens where the result is assigned to the
        // field, so a mismatched extra throws there, inside the caller's try block.
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("receipt")) {
                try {
                    // Example: an object under "receipt" that is not a ReceiptEntity throws
                    // ClassCastException here, which is logged, and receipt keeps its prior value.
                    receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    Log.e("ReceiptDetailActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("receiptPosition")) {
                try {
                    // The builder stores this as an int, so the value read back is an Integer that
                    // is unboxed into the field.
                    receiptPosition = cast_(extras_.get("receiptPosition"));
                } catch (ClassCastException e) {
                    Log.e("ReceiptDetailActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads its extras so receipt and receiptPosition follow it; views
        // already shown are not refreshed here.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // putSerializable accepts the model only because its type is Serializable; its whole
        // object graph is written into the bundle.
        bundle.putSerializable("model", model);
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getSerializable returns null when the key is absent, which leaves model null.
            model = ((ReceiptDetailActivityModel) savedInstanceState.getSerializable("model"));
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // The intent names this subclass, not the parent, so init_ runs on launch; starting
            // the parent class directly would leave its fields unset.
            intent_ = new Intent(context, ReceiptDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ReceiptDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // With a non-Activity context the request code is dropped and a plain start is made,
            // so no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * The key must match the one injectExtras_ reads, or the extra is silently ignored.
         */
        public ReceiptDetailActivity_.IntentBuilder_ receipt(ReceiptEntity receipt) {
            intent_.putExtra("receipt", receipt);
            return this;
        }

        public ReceiptDetailActivity_.IntentBuilder_ receiptPosition(int receiptPosition) {
            intent_.putExtra("receiptPosition", receiptPosition);
            return this;
        }

    }

}
