/*
 * Completes CalendarAddChargeActivity by filling its string fields, helper instances, intent
 * extras and views around the layout being set. onCreate runs init_ before the superclass onCreate
 * and then sets the layout. Each setContentView override then calls afterSetContentView_, which
 * binds the views, hooks the add button to add() and passes the same notice on to every helper.
 * IntentBuilder_ builds the Intent whose "accounts" and "filter" extras injectExtras_ reads back.
 */
package es.telsania.rbxicon.controller.activities.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand_;
import es.telsania.rbxicon.services.commands.CalendarAddChargeCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DateEditComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;

public final class CalendarAddChargeActivity_
    extends CalendarAddChargeActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so the superclass onCreate already sees the strings,
        // extras and helper instances filled in.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This goes through the overridden setContentView below, so view binding in
        // afterSetContentView_ happens as part of this call.
        setContentView(R.layout.activity_calendaraddcharge);
    }

    /**
     * Order matters: strings first, then extras, then helper instances from getInstance_(this),
     * and saved state last so a restored instanceStateInitialized is not overwritten afterwards.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        activity_calendar_title = resources_.getString(R.string.activity_calendar_title);
        component_accountfilter_hint = resources_.getString(R.string.component_accountfilter_hint);
        activity_calendaraddcharge_amount_error = resources_.getString(R.string.activity_calendaraddcharge_amount_error);
        activity_calendaraddcharge_date_error = resources_.getString(R.string.activity_calendaraddcharge_date_error);
        activity_calendaraddcharge_added = resources_.getString(R.string.activity_calendaraddcharge_added);
        activity_calendaraddcharge_issuer_error = resources_.getString(R.string.activity_calendaraddcharge_issuer_error);
        activity_calendaraddcharge_account_error = resources_.getString(R.string.activity_calendaraddcharge_account_error);
        rotate_title = resources_.getString(R.string.rotate_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_accept = resources_.getString(R.string.error_accept);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        error_network_message = resources_.getString(R.string.error_network_message);
        error_title = resources_.getString(R.string.error_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_message = resources_.getString(R.string.error_message);
        app_name = resources_.getString(R.string.app_name);
        // Fields stay at their previous values when the launching intent has no extras or holds
        // the wrong types.
        injectExtras_();
        accountscommand = AccountsSearchListCommand_.getInstance_(this);
        command = CalendarAddChargeCommand_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        // With a null bundle, as on a first launch, instanceStateInitialized keeps its current
        // value.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * findViewById results are cast to the component types, so a view with a matching id but
     * another type throws ClassCastException, while an absent id leaves the field null; the
     * helpers are then notified in a fixed order, after every view field is set.
     */
    private void afterSetContentView_() {
        issuer_text = ((EditText) findViewById(R.id.issuer_text));
        comment_text = ((EditText) findViewById(R.id.comment_text));
        account_list = ((ListSelectorComponent) findViewById(R.id.account_list));
        account_text = ((EditText) findViewById(R.id.account_text));
        amount_text = ((AmountTextComponent) findViewById(R.id.amount_text));
        date_charge_text = ((DateEditComponent) findViewById(R.id.date_charge_text));
        {
            View view = findViewById(R.id.add_account_button);
            // A layout without add_account_button gets no click handler instead of a NullPointerException.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CalendarAddChargeActivity_.this.add();
                    }

                }
                );
            }
        }
        ((AccountsSearchListCommand_) accountscommand).afterSetContentView_();
        ((CalendarAddChargeCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
    }

    /**
     * All three setContentView overloads call afterSetContentView_, so a second setContentView
     * call binds the fields again against the new layout.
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
        // Older platforms have no onBackPressed dispatch of their own
        if (SdkVersionHelper.getSdkInt()< 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        // After the manual onBackPressed call the event still reaches the superclass, and its
        // result is returned.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * CalendarFilterActivity calls this with filter(...).accounts(...).start() to open this
     * screen.
     */
    public static CalendarAddChargeActivity_.IntentBuilder_ intent(Context context) {
        return new CalendarAddChargeActivity_.IntentBuilder_(context);
    }

    /**
     * Because of erasure the real check happens at the caller's assignment, against the field's
     * raw type only; element types in a list are never checked.
     */
    @SuppressWarnings("unchecked")
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    /**
     * Keys match the builder's putExtra keys. A null Bundle skips both, and a missing key or a
     * ClassCastException leaves that field unchanged and only logs.
     */
    private void injectExtras_() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("accounts")) {
                try {
                    accounts = cast_(extras_.get("accounts"));
                } catch (ClassCastException e) {
                    Log.e("CalendarAddChargeActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("filter")) {
                try {
                    filter = cast_(extras_.get("filter"));
                } catch (ClassCastException e) {
                    Log.e("CalendarAddChargeActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * A replacing intent updates accounts and filter straight away, not just getIntent().
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Only instanceStateInitialized is added beyond the superclass state;
     * restoreSavedInstanceState_ reads it back during init_.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
        }
    }

    /**
     * Holds one Intent aimed at this class; every setter changes that same Intent and returns this
     * for chaining, and get() returns the live Intent, not a copy.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CalendarAddChargeActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public CalendarAddChargeActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A non-Activity context cannot receive a result, so it falls back to startActivity and
         * requestCode is dropped.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * ArrayList is Serializable, so this binds to the Serializable putExtra overload and is
         * read back under the same key.
         */
        public CalendarAddChargeActivity_.IntentBuilder_ accounts(ArrayList<AccountEntity> accounts) {
            intent_.putExtra("accounts", accounts);
            return this;
        }

        /**
         * The Boolean list travels the same way as accounts, under the key "filter".
         */
        public CalendarAddChargeActivity_.IntentBuilder_ filter(ArrayList<Boolean> filter) {
            intent_.putExtra("filter", filter);
            return this;
        }

    }

}
