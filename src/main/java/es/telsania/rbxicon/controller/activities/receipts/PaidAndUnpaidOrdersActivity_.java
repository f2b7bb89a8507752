/*
 * Subclass that wires the annotated activity at runtime. onCreate first fills the string fields,
 * takes the bean instances and restores saved state, then calls the parent's onCreate and sets the
 * layout. Each setContentView overload then runs afterSetContentView_, which looks up the views,
 * routes list item clicks to onMyListViewItemClicked, lets each bean finish its own view setup and
 * finally calls setIndicator. onSaveInstanceState writes the model into the bundle under the key
 * that restoreSavedInstanceState_ reads back, and IntentBuilder_ creates the intents that open
 * this activity.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.googlecode.androidannotations.api.SdkVersionHelper;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.model.screens.PaidAndUnpaidOrdersActivityModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.commands.PaidAndUnpaidOrdersCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

public final class PaidAndUnpaidOrdersActivity_
    extends PaidAndUnpaidOrdersActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the parent's onCreate, so strings, beans and any restored model are already
        // set by the time that call runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so views, click handling and the indicator are set up
        // right after the layout is inflated.
        setContentView(R.layout.activity_three_tabs);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        this.activity_paidandunpaidorders_title = resources_.getString(es.telsania.rbxicon.R.string.activity_paidandunpaidorders_title);
        this.activity_paidandunpaidorders_issuertab = resources_.getString(es.telsania.rbxicon.R.string.activity_paidandunpaidorders_issuertab);
        this.activity_paidandunpaidorders_datetab = resources_.getString(es.telsania.rbxicon.R.string.activity_paidandunpaidorders_datetab);
        this.activity_myreceipts_title = resources_.getString(es.telsania.rbxicon.R.string.activity_myreceipts_title);
        this.activity_paidandunpaidorders_referencetab = resources_.getString(es.telsania.rbxicon.R.string.activity_paidandunpaidorders_referencetab);
        this.no_paidandunpaid_orders = resources_.getString(es.telsania.rbxicon.R.string.no_paidandunpaid_orders);
        this.app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        this.rotate_accept = resources_.getString(es.telsania.rbxicon.R.string.rotate_accept);
        this.error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        this.error_intern_title = resources_.getString(es.telsania.rbxicon.R.string.error_intern_title);
        this.rotate_message = resources_.getString(es.telsania.rbxicon.R.string.rotate_message);
        this.error_network_message = resources_.getString(es.telsania.rbxicon.R.string.error_network_message);
        this.error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        this.error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        this.error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        this.rotate_title = resources_.getString(es.telsania.rbxicon.R.string.rotate_title);
        // Each bean is bound to this activity here and receives its own afterSetContentView_ call
        // once the layout exists.
        command = PaidAndUnpaidOrdersCommand_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        // A model restored here is not null, which makes loadData skip the first request and reuse
        // the saved rows.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        this.listView = ((ListView) findViewById(es.telsania.rbxicon.R.id.listView));
        this.tabs = ((TabTabTabComponent) findViewById(es.telsania.rbxicon.R.id.tabs));
        this.indicator = ((ProcessIndicatorComponent) findViewById(es.telsania.rbxicon.R.id.indicator));
        {
            // The click listener is attached only when the layout holds a view with this id.
            AdapterView<?> view = ((AdapterView<?> ) findViewById(es.telsania.rbxicon.R.id.listView));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PaidAndUnpaidOrdersActivity_.this.onMyListViewItemClicked(position);
                    }

                }
                );
            }
        }
        ((PaidAndUnpaidOrdersCommand_) this.command).afterSetContentView_();
        ((NotificationsServiceHelper_) this.notsServiceHelper).afterSetContentView_();
        ((LogoutCommand_) this.logoutCommand).afterSetContentView_();
        ((LoaderManager_) this.loaderManager).afterSetContentView_();
        ((RefreshHelper_) this.refreshHelper).afterSetContentView_();
        ((UserEntity_) this.userEntity).afterSetContentView_();
        // Called last, after indicator has been found, since setIndicator writes into that view.
        setIndicator();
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
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On SDK levels below 5 the first back key press is sent to onBackPressed and
                // repeats are ignored; the default key handling still runs afterwards in every
                // case.
                if ((SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static PaidAndUnpaidOrdersActivity_ .IntentBuilder_ intent(Context context) {
        return new PaidAndUnpaidOrdersActivity_ .IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The model is stored whole as a Serializable under "model", the same key
        // restoreSavedInstanceState_ reads.
        savedInstanceState.putSerializable("model", model);
        // The inherited instanceStateInitialized value is kept under its own key and read back on
        // restore.
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first creation, so model stays null and loadData builds a new one.
        if (savedInstanceState == null) {
            return ;
        }
        this.model = ((PaidAndUnpaidOrdersActivityModel) savedInstanceState.getSerializable("model"));
        this.instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
    }

    /**
     * Builds the intent that opens this activity and starts it from the given context.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, PaidAndUnpaidOrdersActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        public PaidAndUnpaidOrdersActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A context that is not an Activity cannot receive a result, so the intent is started
            // plainly and no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
