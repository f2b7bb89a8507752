/*
 * Subclass of IssuerAddNewBillActivity that fills the parent's string fields, service beans,
 * restored state and views, then wires the add, cancel and attach buttons to the parent's methods.
 * onCreate runs init_ before the parent's onCreate, so strings, beans and any saved model are
 * already in place when parent code runs. It then sets the layout, and every setContentView
 * overload ends in afterSetContentView_, which looks up the views, binds the click handlers and
 * tells each bean the layout is ready. The model and the instanceStateInitialized flag go into the
 * saved-state bundle and come back in init_. The nested IntentBuilder_ builds and fires an Intent
 * that opens this class.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.IssuerAddNewBillModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand_;
import es.telsania.rbxicon.services.commands.IssuersAddBillCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DateEditComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

public final class IssuerAddNewBillActivity_
    extends IssuerAddNewBillActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before the parent's onCreate so that anything the parent reads from these
        // fields during creation is already set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, which in turn runs afterSetContentView_ to bind views
        // and listeners.
        setContentView(R.layout.activity_issueraddnewbill);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        bill_add_success = resources_.getString(R.string.bill_add_success);
        camara_title = resources_.getString(R.string.camara_title);
        component_accountfilter_hint = resources_.getString(R.string.component_accountfilter_hint);
        activity_issuers_title = resources_.getString(R.string.activity_issuers_title);
        action_from = resources_.getString(R.string.action_from);
        gallery_title = resources_.getString(R.string.gallery_title);
        addnewbill_title = resources_.getString(R.string.addnewbill_title);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_accept = resources_.getString(R.string.error_accept);
        error_message = resources_.getString(R.string.error_message);
        error_network_message = resources_.getString(R.string.error_network_message);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_title = resources_.getString(R.string.error_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        // Each bean is obtained with this activity as its context; the casts in
        // afterSetContentView_ rely on these being the underscore subclasses.
        command = IssuersAddBillCommand_.getInstance_(this);
        accountscommand = AccountsSearchListCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        // Runs last in init_; on a first launch the bundle is null and model and
        // instanceStateInitialized keep their field defaults.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        issuer_text = ((EditText) findViewById(R.id.issuer_text));
        comment_text = ((EditText) findViewById(R.id.comment_text));
        account_text = ((EditText) findViewById(R.id.account_text));
        account_list = ((ListSelectorComponent) findViewById(R.id.account_list));
        date_charge_text = ((DateEditComponent) findViewById(R.id.date_charge_text));
        photo = ((ImageView) findViewById(R.id.photo));
        amount_text = ((AmountTextComponent) findViewById(R.id.amount_text));
        View view = findViewById(R.id.add);
        // A layout without this id skips the listener instead of failing; the same guard is used
        // for cancel and attachbill.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IssuerAddNewBillActivity_.this.add();
                }

            }
            );
        }
        view = findViewById(R.id.cancel);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IssuerAddNewBillActivity_.this.cancel();
                }

            }
            );
        }
        view = findViewById(R.id.attachbill);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IssuerAddNewBillActivity_.this.attachBill();
                }

            }
            );
        }
        ((IssuersAddBillCommand_) command).afterSetContentView_();
        ((AccountsSearchListCommand_) accountscommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
    }

    /**
     * All three setContentView overloads end in afterSetContentView_, so views and listeners are
     * bound whichever form is used, and a second call binds them again.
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
        // Below SDK level 5 the back key is turned into onBackPressed, and only for the first
        // event (repeat count 0), so holding the key does not fire it repeatedly; the event still
        // goes on to the parent.
        if (SdkVersionHelper.getSdkInt()< 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    this.onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for callers, for example intent(ctx).flags(f).start().
     */
    public static es.telsania.rbxicon.controller.activities.issuers.IssuerAddNewBillActivity_.IntentBuilder_ intent(Context context) {
        return new es.telsania.rbxicon.controller.activities.issuers.IssuerAddNewBillActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The keys here must match the ones read in restoreSavedInstanceState_; the model is
        // stored as a Serializable.
        bundle.putSerializable("model", model);
        bundle.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // The cast assumes the bundle entry under "model" holds an IssuerAddNewBillModel, as
            // onSaveInstanceState writes it.
            this.model = ((IssuerAddNewBillModel) savedInstanceState.getSerializable("model"));
            this.instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, IssuerAddNewBillActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags already on the Intent instead of adding to them; returns the
         * builder so calls can be chained.
         */
        public es.telsania.rbxicon.controller.activities.issuers.IssuerAddNewBillActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * When the context is not an Activity there is nowhere to deliver a result, so it falls
         * back to a plain startActivity and the request code is dropped.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
