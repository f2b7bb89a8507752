/*
 * Fills the parent activity's fields before its onCreate runs: string and drawable resources,
 * shared beans obtained through getInstance_, and any model and instanceStateInitialized saved in
 * the bundle. Every setContentView overload then binds dotcontainer, observablescroll and
 * imagecontainer and runs each bean's afterSetContentView_, so view lookups happen only after
 * content exists. onSaveInstanceState and restoreSavedInstanceState_ use the same two bundle keys.
 * IntentBuilder_ and the static intent method launch this subclass explicitly.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.IssuersBillDetailBag;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.IssuersBillDetailCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.CustomObservableScrollView;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class IssuersBillDetailActivity_
    extends IssuersBillDetailActivity
{
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so the parent's onCreate already sees resources, beans
        // and restored state; the layout is set afterward, which binds views through the
        // overridden setContentView.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sliderimages);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        share_title = resources_.getString(R.string.share_title);
        issuer_bill_title = resources_.getString(R.string.issuer_bill_title);
        error_title = resources_.getString(R.string.error_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        app_name = resources_.getString(R.string.app_name);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_accept = resources_.getString(R.string.error_accept);
        error_message = resources_.getString(R.string.error_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        rotate_title = resources_.getString(R.string.rotate_title);
        installment_dot = resources_.getDrawable(R.drawable.installment_dot);
        extracto = resources_.getDrawable(R.drawable.extracto);
        sliderdot_inactive = resources_.getDrawable(R.drawable.sliderdot_inactive);
        // Each bean receives this activity as its context; afterSetContentView_ later calls back
        // into every one of them, so a bean added here needs the matching call there.
        command = IssuersBillDetailCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Binds the three views by id, then lets each bean run its own view-dependent setup; the casts
     * rely on the fields holding the objects assigned in init_.
     */
    private void afterSetContentView_() {
        dotcontainer = ((LinearLayout) findViewById(R.id.dotcontainer));
        observablescroll = ((CustomObservableScrollView) findViewById(R.id.observablescroll));
        imagecontainer = ((LinearLayout) findViewById(R.id.imagecontainer));
        ((IssuersBillDetailCommand_) command).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
    }

    /**
     * All three setContentView overloads call afterSetContentView_ only after the superclass has
     * set the content, so findViewById can resolve the views; a layout lacking one of the ids
     * leaves that field null.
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
        // On SDK levels below 5 the platform does not route BACK to onBackPressed, so the first,
        // non-repeated press calls it here; the key is still passed to super and its result
        // returned.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IssuersBillDetailActivity_.IntentBuilder_ intent(Context context) {
        return new IssuersBillDetailActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves under the same two keys that restoreSavedInstanceState_ reads back through init_
        // when the activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putSerializable("model", model);
        outState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle, as on a first launch, leaves both fields untouched.
        if (savedInstanceState!= null) {
            model = ((IssuersBillDetailBag) savedInstanceState.getSerializable("model"));
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Builds an explicit Intent targeting this subclass, so launches go through the setup above
     * rather than the bare parent.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, IssuersBillDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IssuersBillDetailActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags already set; calling flags twice keeps only the second
            // value.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can start for a result; any other Context falls back to a plain
            // start and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
