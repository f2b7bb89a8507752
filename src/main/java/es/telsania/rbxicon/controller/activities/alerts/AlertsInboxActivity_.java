/*
 * Sets up the alerts inbox by filling the fields of AlertsInboxActivity before the parent's
 * onCreate: localized strings, the inbox, mark-as-read and mark-as-not-read commands, the shared
 * helpers, and restored instance state. The restored state includes the screen's
 * AlertsInboxActivityModel, so a recreated activity gets its previous model back before the
 * parent's onCreate runs. After the layout is set, list item taps go by position to
 * onListViewItemClicked, two buttons go to unreadButton and configurationButton, and then each
 * helper's post-layout hook runs.
 */
package es.telsania.rbxicon.controller.activities.alerts;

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
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.LoaderManager_;
import es.telsania.rbxicon.services.commands.AlertsInboxCommand_;
import es.telsania.rbxicon.services.commands.AlertsInboxMarkAsNotReadCommand_;
import es.telsania.rbxicon.services.commands.AlertsInboxMarkAsReadCommand_;
import es.telsania.rbxicon.services.commands.LogoutCommand_;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper_;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that assigns the annotated fields and binds the inbox list and its buttons.
 */
public final class AlertsInboxActivity_
  extends  AlertsInboxActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ comes first, so the parent's onCreate already has the commands and any restored
        // model.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Triggers afterSetContentView_ through the override below, which binds the list and
        // buttons.
        setContentView(R.layout.activity_alertsinbox);
    }

    /**
     * Assigns only fields that do not need views; the restored model is set last, after all
     * commands and helpers exist.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        
        activity_alertsinbox_title = resources_.getString(R.string.activity_alertsinbox_title);
        number_phone = resources_.getString(R.string.number_phone);
        received = resources_.getString(R.string.received);
        error_message = resources_.getString(R.string.error_message);
        app_name = resources_.getString(R.string.app_name);
        error_title = resources_.getString(R.string.error_title);
        rotate_title = resources_.getString(R.string.rotate_title);
        rotate_message = resources_.getString(R.string.rotate_message);
        error_accept = resources_.getString(R.string.error_accept);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_intern_title = resources_.getString(R.string.error_intern_title);
        rotate_accept = resources_.getString(R.string.rotate_accept);
        error_network_message = resources_.getString(R.string.error_network_message);
        
        command = AlertsInboxCommand_.getInstance_(this);
        markCommand = AlertsInboxMarkAsReadCommand_.getInstance_(this);
        unmarkCommand = AlertsInboxMarkAsNotReadCommand_.getInstance_(this);
        logoutCommand = LogoutCommand_.getInstance_(this);
        notsServiceHelper = NotificationsServiceHelper_.getInstance_(this);
        loaderManager = LoaderManager_.getInstance_(this);
        userEntity = UserEntity_.getInstance_(this);
        refreshHelper = RefreshHelper_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void afterSetContentView_() {
        // The list field is assigned even when R.id.listView is missing, in which case it is null
        // and no item listener is set.
        listView = ((ListView) findViewById(R.id.listView));
        if (listView!= null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position is forwarded; the row view and id are dropped, so the
                    // handler has to resolve the item from its own data by position.
                    AlertsInboxActivity_.this.onListViewItemClicked(position);
                }
            }
            );
        }
        View view_unreadButton = findViewById(R.id.unreadButton);
        // The unread and configuration buttons are wired only if their ids exist in the current
        // layout, so a layout without them leaves those actions unbound instead of throwing.
        if (view_unreadButton!= null) {
            view_unreadButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlertsInboxActivity_.this.unreadButton();
                }
            }
            );
        }
        View view_configurationButton = findViewById(R.id.configurationButton);
        if (view_configurationButton!= null) {
            view_configurationButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AlertsInboxActivity_.this.configurationButton();
                }
            }
            );
        }
        ((AlertsInboxCommand_) command).afterSetContentView_();
        ((AlertsInboxMarkAsReadCommand_) markCommand).afterSetContentView_();
        ((AlertsInboxMarkAsNotReadCommand_) unmarkCommand).afterSetContentView_();
        ((LogoutCommand_) logoutCommand).afterSetContentView_();
        ((NotificationsServiceHelper_) notsServiceHelper).afterSetContentView_();
        ((LoaderManager_) loaderManager).afterSetContentView_();
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * Each setContentView overload runs afterSetContentView_, so listeners and helper hooks are
     * reapplied every time the content changes.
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
        // Below API level 5 the platform does not call onBackPressed, so a first Back press with
        // repeat count 0 is routed to it. A held key, with repeat count 1 or more, is not.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        // The event is never consumed here; super.onKeyDown always decides the return value.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call returns a new builder and therefore a new Intent.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("instanceStateInitialized", instanceStateInitialized);
        // The whole model is written through putSerializable each time state is saved, so
        // AlertsInboxActivityModel must be Serializable.
        savedInstanceState.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // On a first launch the bundle is null and both fields keep their declared values. A
            // bundle without a "model" entry yields null, and casting null to the model type
            // succeeds.
            instanceStateInitialized = savedInstanceState.getString("instanceStateInitialized");
            model = ((AlertsInboxActivityModel) savedInstanceState.getSerializable("model"));
        }
    }


    /**
     * Fluent builder for an explicit Intent to AlertsInboxActivity_.
     */
    public static class IntentBuilder_ {

        /**
         * The context kept here is the one used to launch the Intent, and it decides whether
         * startForResult can deliver a result.
         */
        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // The Intent targets the subclass, so the launched activity runs this field setup.
            intent_ = new Intent(context, AlertsInboxActivity_.class);
        }

        /**
         * Returns the builder's own Intent, so builder calls made after get() still change it.
         */
        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces the existing flags instead of combining with them.
         */
        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result; any other context starts the Intent plainly
            // and requestCode is ignored.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
