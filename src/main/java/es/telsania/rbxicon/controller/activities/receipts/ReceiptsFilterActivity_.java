/*
 * Concrete activity that is actually launched; it fills the annotated fields of
 * ReceiptsFilterActivity before that class's onCreate runs. init_ loads the string resources,
 * reads the last and commandName extras, obtains the command and helper beans and restores the
 * saved model. Whenever a content view is set, afterSetContentView_ binds the view fields by id,
 * wires the filter button to applyFilter and notifies every bean. IntentBuilder_ builds the
 * launching intent with the same extra keys that injectExtras_ reads.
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
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.ReceiptsFilterModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand_;
import es.telsania.rbxicon.services.commands.CategoriesSearchListCommand_;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.AmountFilterComponent;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

public final class ReceiptsFilterActivity_ extends ReceiptsFilterActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so that resources, extras, beans and the restored model
        // are already in place when the parent's lifecycle code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This call goes through the override below, which binds the views after the layout is
        // inflated.
        setContentView(R.layout.component_receiptfilter);
    }

    private void init_(Bundle savedInstanceState) {
    	Resources resources_ = this.getResources();
        this.component_statefilter_hint = resources_.getString(R.string.component_statefilter_hint);
        this.component_accountfilter_hint = resources_.getString(R.string.component_accountfilter_hint);
        this.component_categoryfilter_hint = resources_.getString(R.string.component_categoryfilter_hint);
        this.state_payed = resources_.getString(R.string.state_payed);
        this.state_returned = resources_.getString(R.string.state_returned);
        this.component_issuerfilter_hint = resources_.getString(R.string.component_issuerfilter_hint);
        this.state_waiting = resources_.getString(R.string.state_waiting);
        this.error_accept = resources_.getString(R.string.error_accept);
        this.app_name = resources_.getString(R.string.app_name);
        this.error_title = resources_.getString(R.string.error_title);
        this.rotate_title = resources_.getString(R.string.rotate_title);
        this.rotate_accept = resources_.getString(R.string.rotate_accept);
        this.error_showlogin = resources_.getString(R.string.error_showlogin);
        this.error_intern_title = resources_.getString(R.string.error_intern_title);
        this.error_network_message = resources_.getString(R.string.error_network_message);
        this.error_message = resources_.getString(R.string.error_message);
        this.rotate_message = resources_.getString(R.string.rotate_message);
        injectExtras_();
        this.issuerscommand = IssuersSummaryListCommand_.getInstance_(this);
        this.categoriescommand = CategoriesSearchListCommand_.getInstance_(this);
        this.accountscommand = AccountsSearchListCommand_.getInstance_(this);
        this.userEntity = UserEntity_.getInstance_(this);
        this.refreshHelper = RefreshHelper_.getInstance_(this);
        this.notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        this.loaderManager = LoaderManager_.getInstance_(this);
        this.logoutCommand = LogoutCommand_.getInstance_(this);
        // Restoring comes last; on a first launch the bundle is null and model stays null, which
        // is what makes loadData start the list commands.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // findViewById returns null when the layout has no view with that id, so these fields can
        // be null.
        this.issuerfilter = ((ListSelectorComponent) findViewById(R.id.issuerfilter));
        this.statefilter = ((ListSelectorComponent) findViewById(R.id.statefilter));
        this.amountfilter = ((AmountFilterComponent) findViewById(R.id.amountfilter));
        this.datefilter = ((DateFilterComponent) findViewById(R.id.datefilter));
        this.accountfilter = ((ListSelectorComponent) findViewById(R.id.accountfilter));
        this.categoryfilter = ((ListSelectorComponent) findViewById(R.id.categoryfilter));
        View view_ = findViewById(R.id.filterbutton);
        // The click listener is attached only if the layout contains the filter button.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReceiptsFilterActivity_.this.applyFilter();
                }

            }
            );
        }
        ((IssuersSummaryListCommand_) this.issuerscommand).afterSetContentView_();
        ((CategoriesSearchListCommand_) this.categoriescommand).afterSetContentView_();
        ((AccountsSearchListCommand_) this.accountscommand).afterSetContentView_();
        ((UserEntity_) this.userEntity).afterSetContentView_();
        ((RefreshHelper_) this.refreshHelper).afterSetContentView_();
        ((NotificationsServiceHelper_) this.notsServiceHelper).afterSetContentView_();
        ((LoaderManager_) this.loaderManager).afterSetContentView_();
        ((LogoutCommand_) this.logoutCommand).afterSetContentView_();
    }

    /**
     * All three setContentView forms end in afterSetContentView_, so views are bound whichever
     * form is used.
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
        // On platform versions below 5, the first press of Back, not its repeats, is sent to
        // onBackPressed; the event still passes on to super afterwards.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The cast is unchecked and erased, so a wrong type only fails at the caller's assignment;
     * that is why the try blocks around the cast_ calls can catch ClassCastException.
     */
    private<T >T cast_(Object object) {
        return ((T) object);
    }

    private void injectExtras_() {
        Intent intent_ = this.getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras bundle, last and commandName keep their previous values, null on a fresh
        // instance.
        if (extras_!= null) {
            if (extras_.containsKey("last")) {
                try {
                    // An extra of the wrong type is logged and the field keeps its previous value
                    // instead of crashing the activity.
                    this.last = cast_(extras_.get("last"));
                } catch (ClassCastException e) {
                    Log.e("ReceiptsFilterActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
            if (extras_.containsKey("commandName")) {
                try {
                    this.commandName = cast_(extras_.get("commandName"));
                } catch (ClassCastException e) {
                    Log.e("ReceiptsFilterActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again so the fields follow an intent replaced after creation.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The model goes into the bundle as a Serializable, so ReceiptsFilterModel and everything
        // it holds must be serializable.
        bundle.putSerializable("model", this.model);
        bundle.putString("instanceStateInitialized", this.instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            this.model = ((ReceiptsFilterModel) savedInstanceState.getSerializable("model"));
            this.instanceStateInitialized = ((String) savedInstanceState.getString("instanceStateInitialized"));
        }
    }

    /**
     * Fluent builder: each setter returns the builder so calls chain, and start or startForResult
     * launch the intent it holds.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ReceiptsFilterActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // When the context is not an Activity, it falls back to a plain start and no result is
            // delivered.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IntentBuilder_ last(Boolean last) {
            // These keys must match the ones checked in injectExtras_.
            intent_.putExtra("last", last);
            return this;
        }

        public IntentBuilder_ commandName(String commandName) {
            intent_.putExtra("commandName", commandName);
            return this;
        }

    }

}
