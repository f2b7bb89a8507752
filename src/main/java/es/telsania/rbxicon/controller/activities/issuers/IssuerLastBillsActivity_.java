/*
 * Fills the fields declared by IssuerLastBillsActivity and turns taps on its list rows into
 * onMyListViewItemClicked calls. onCreate runs init_ first: it loads the no-bills text and shared
 * error strings, reads the issuer extra, takes the bills command and common helpers, and restores
 * any saved model. Only then does the parent onCreate run. Setting the layout triggers
 * afterSetContentView_, which finds the list and progress indicator views, attaches the row
 * listener and forwards the layout hook to each helper. IntentBuilder_ opens the screen with the
 * issuer extra.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.IssuersBillsActivityModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.IssuersBillsCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

/**
 * Subclass that injects the fields declared on IssuerLastBillsActivity.
 * Start it through intent().
 */
public final class IssuerLastBillsActivity_
    extends IssuerLastBillsActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs ahead of super.onCreate so the parent's onCreate can rely on the strings,
        // issuer, command and restored model.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Setting the layout through the override binds listView and indicator and attaches the
        // row listener; before this they are null.
        setContentView(R.layout.activity_issuerlastbills);
    }

    /**
     * The issuer extra is read before the helpers are taken; restoring state comes last so a
     * recreated screen keeps its saved model.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        no_bills = resources_.getString(R.string.no_bills);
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
        command = IssuersBillsCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Runs after each setContentView, so a new layout is looked up again; ids the layout lacks
     * leave their fields null.
     */
    private void afterSetContentView_() {
        listView = ((ListView) findViewById(R.id.listView));
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        {
            // The same listView id is fetched again as an AdapterView only to attach the listener;
            // nothing is wired when the layout has no such view.
            AdapterView<?> view = ((AdapterView<?>) findViewById(R.id.listView));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the row position is passed on; parent, view and id are dropped, so
                        // the handler must map the position to its data itself.
                        IssuerLastBillsActivity_.this.onMyListViewItemClicked(position);
                    }

                }
                );
            }
        }
        ((IssuersBillsCommand_) command).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * Overriding every setContentView variant keeps binding tied to whichever one sets the layout.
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
        // Below SDK level 5 back presses are not turned into onBackPressed by the framework, so
        // the first press (repeat count 0) is routed there, then still handed to super.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IssuerLastBillsActivity_.IntentBuilder_ intent(Context context) {
        return new IssuerLastBillsActivity_.IntentBuilder_(context);
    }

    /**
     * The unchecked cast defers the type check to the assignment to issuer, where a mismatch
     * throws inside the try.
     */
    @SuppressWarnings("unchecked")
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    /**
     * Without extras or an issuer key, issuer is unchanged; a null extra sets it to null; a value
     * of the wrong type is logged and ignored.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("issuer")) {
                try {
                    issuer = cast_(extras_.get("issuer"));
                } catch (ClassCastException e) {
                    Log.e("IssuerLastBillsActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The intent is replaced before re-injection because injectExtras_ reads getIntent().
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys pair with restoreSavedInstanceState_; the model is stored as a Serializable.
        bundle.putSerializable("model", model);
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle is the first launch, so fields keep their defaults; an absent key gives
        // null.
        if (savedInstanceState != null) {
            model = ((IssuersBillsActivityModel) savedInstanceState.getSerializable("model"));
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Targets this subclass so injection happens in the started screen; configure with the chained
     * setters, then call start or startForResult.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, IssuerLastBillsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IssuerLastBillsActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces earlier flags, so only the last call counts.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can get a result back; other Contexts fall back to a plain start.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IssuerLastBillsActivity_.IntentBuilder_ issuer(IssuerEntity issuer) {
            // The key matches the one injectExtras_ reads, which is how issuer reaches the started
            // screen.
            intent_.putExtra("issuer", issuer);
            return this;
        }

    }

}
