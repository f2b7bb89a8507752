/*
 * Prepares a receipt chart screen around the inflation of its layout. onCreate first loads string
 * resources, reads the "graph" and "receipt" extras and obtains the shared helpers, then restores
 * saved state, all before the parent onCreate runs, and sets the layout only afterwards. Any
 * setContentView call then looks up seven views and runs each helper's afterSetContentView_ hook.
 * Only the initialization marker is saved across recreation; the graph and receipt come back from
 * the intent, and the nested builder creates that intent.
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
import android.widget.LinearLayout;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.MMMComponent;
import es.telsania.rbxicon.view.components.SpentMonthComponent;

/**
 * Subclass that injects the fields declared on ReceiptGraphicDetailActivity.
 * Start it through intent().
 */
public final class ReceiptGraphicDetailActivity_
    extends ReceiptGraphicDetailActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Running init_ first means the parent's onCreate can already use graph, receipt, the
        // strings and the helpers.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Until this call the seven view fields are null; code in the parent's onCreate cannot use
        // them.
        setContentView(R.layout.activity_receiptgraphicdetail);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_receiptgraphicdetail_title = resources_.getString(R.string.activity_receiptgraphicdetail_title);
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
        // Reads graph and receipt; with no extras bundle at all both fields stay untouched.
        injectExtras_();
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        // A first launch passes a null bundle, leaving instanceStateInitialized at its default.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Any id the layout lacks gives a null field here with no error, so code using these views
     * must tolerate that layout.
     */
    private void afterSetContentView_() {
        account = ((BlblComponent) findViewById(R.id.account));
        issuer = ((BlblComponent) findViewById(R.id.issuer));
        holder = ((BlblComponent) findViewById(R.id.holder));
        sm = ((SpentMonthComponent) findViewById(R.id.sm));
        mmm = ((MMMComponent) findViewById(R.id.mmm));
        chart = ((LinearLayout) findViewById(R.id.chart));
        charthorizontal = ((LinearLayout) findViewById(R.id.charthorizontal));
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Routing every overload through afterSetContentView_ keeps view fields in step with
        // whichever layout was set last.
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
        // Only before API level 5, where the framework does not call onBackPressed itself, is the
        // first back press forwarded to it; repeats from a held key are ignored, and super still
        // receives the event.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static ReceiptGraphicDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ReceiptGraphicDetailActivity_.IntentBuilder_(context);
    }

    @SuppressWarnings("unchecked")
    private<T >T cast_(Object object) {
        // The unchecked cast only narrows the static type; a wrong type fails at the assignment in
        // injectExtras_ and is caught there.
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("graph")) {
                try {
                    // An object under "graph" of another type is logged and skipped, keeping
                    // graph's previous value.
                    graph = cast_(extras_.get("graph"));
                } catch (ClassCastException e) {
                    Log.e("ReceiptGraphicDetailActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("receipt")) {
                try {
                    receipt = cast_(extras_.get("receipt"));
                } catch (ClassCastException e) {
                    Log.e("ReceiptGraphicDetailActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces graph and receipt with its own extras; keys it lacks leave the old
        // values in place.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // No model is saved for this screen, so after recreation only the marker is restored;
        // graph and receipt are read again from the intent, which the system keeps.
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // Targeting this subclass ensures the extras are injected; the parent class on its own
            // has no code that reads them.
            intent_ = new Intent(context, ReceiptGraphicDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ReceiptGraphicDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Without an Activity context the request code cannot be used, so the start is plain
            // and no result is delivered.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * Stored under "graph", the same key injectExtras_ checks; renaming one side breaks the
         * hand-off.
         */
        public ReceiptGraphicDetailActivity_.IntentBuilder_ graph(GraphEntity graph) {
            intent_.putExtra("graph", graph);
            return this;
        }

        public ReceiptGraphicDetailActivity_.IntentBuilder_ receipt(ReceiptEntity receipt) {
            intent_.putExtra("receipt", receipt);
            return this;
        }

    }

}
