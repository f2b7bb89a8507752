/*
 * Subclass that wires SummaryActivity at runtime. onCreate runs init_ before the base onCreate,
 * loading resource strings, fetching bean instances and restoring saved state, and then sets the
 * layout. Every setContentView overload calls afterSetContentView_, which looks up the pager and
 * indicator, notifies each bean and then calls initializePager. onSaveInstanceState stores the
 * model and instanceStateInitialized for restoreSavedInstanceState_ to read back, and
 * IntentBuilder_ builds the Intent that launches this class, optionally for a result.
 */
package es.telsania.rbxicon.controller.activities.summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.adapters.ManageReceiptsPipe_;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.SummaryActivityModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.SliderIndicatorComponent;

public final class SummaryActivity_
    extends SummaryActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must come before super.onCreate so strings, beans and the restored model are
        // already set when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
    }

    /**
     * Beans come from each class's getInstance_ with this activity as context; the bundle is
     * restored last and may replace model.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activitiy_summary_receiptsearch = resources_.getString(R.string.activitiy_summary_receiptsearch);
        activity_summary_title = resources_.getString(R.string.activity_summary_title);
        activity_summary_lastalertstab = resources_.getString(R.string.activity_summary_lastalertstab);
        activity_summary_managereceiptstab = resources_.getString(R.string.activity_summary_managereceiptstab);
        activity_summary_lastreceiptstab = resources_.getString(R.string.activity_summary_lastreceiptstab);
        activity_summary_nextreceiptstab = resources_.getString(R.string.activity_summary_nextreceiptstab);
        activitiy_summary_issuersdetail = resources_.getString(R.string.activitiy_summary_issuersdetail);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_message = resources_.getString(R.string.error_message);
        error_accept = resources_.getString(R.string.error_accept);
        rotate_title = resources_.getString(R.string.rotate_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_title = resources_.getString(R.string.error_title);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        userEntity = UserEntity_.getInstance_(this);
        pipe = ManageReceiptsPipe_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Views are looked up only after a layout is set, since findViewById finds nothing before
     * then; initializePager runs last so it sees bound views and ready beans.
     */
    private void afterSetContentView_() {
        viewpager = ((ViewPager) findViewById(R.id.viewpager));
        indicator = ((SliderIndicatorComponent) findViewById(R.id.indicator));
        ((UserEntity_) userEntity).afterSetContentView_();
        ((ManageReceiptsPipe_) pipe).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        initializePager();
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
        // On platform levels below 5, the first back press (repeat count 0) is forwarded to
        // onBackPressed; the event still reaches the superclass in every case.
        if ((SdkVersionHelper.getSdkInt()< 5)
            &&(keyCode == KeyEvent.KEYCODE_BACK)
            &&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static SummaryActivity_ .IntentBuilder_ intent(Context context) {
        return new SummaryActivity_ .IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in restoreSavedInstanceState_; model is stored as a
        // Serializable.
        savedInstanceState.putSerializable("model", model);
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch the bundle is null and the fields are left alone, so model stays null
        // until loadData creates one.
        if (savedInstanceState!= (null)) {
            model = ((SummaryActivityModel) savedInstanceState.getSerializable("model"));
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        /**
         * Created in the constructor with this activity class as its target; flags, start and
         * startForResult all act on this one Intent.
         */
        private final Intent intent_;
        private Context context_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, SummaryActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        public SummaryActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result; any other context starts the activity
            // plainly, so no result comes back for the request code.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
