/*
 * Runs a three-step channel change on one fragment container. loadData fetches the current channel
 * into model, and when that response reaches responseOk the modification fragment is built from
 * it. callAskCommand maps the chosen channel into model and swaps in a confirmation fragment;
 * confirmOperative then saves model. The save response swaps in a final confirmation and marks the
 * operative completed. The progress indicator moves through steps 1, 2 and 3 of 3 as each swap
 * happens, and onBackPressed returns the fragment's strType to the caller only once the operative
 * is completed.
 */
package es.telsania.rbxicon.controller.activities.alerts;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.fragments.alerts.AlertChannelModificationFragment;
import es.telsania.rbxicon.controller.fragments.alerts.AlertChannelModificationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.AlertChannelModificationConfirmationBag;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.AlertGetDataChannelCommand;
import es.telsania.rbxicon.services.commands.AlertSaveDataChannelCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

import org.holoeverywhere.app.AlertDialog;

@EActivity(R.layout.activity_operative)
public class AlertChannelModificationActivity extends OperativeActivity {

    // Fragments instances
    AlertChannelModificationFragment modificationFragment;
    /**
     * Built only in callAskCommand; the save branch of responseOk detaches it, so that branch
     * relies on the ask step having run first.
     */
    AskConfirmationFragment askFragment;

    @StringRes String activity_channelmodificationtwo_title;
    @StringRes String activity_channelmodification_title;
    @StringRes String configuration_title;
    @StringRes String push_title, accept_text, activity_channelmodification_confirm, push_text;
    @StringRes String activity_channelmodificationtwo_channel;

    // Command bags
    AlertChannelModificationConfirmationBag askBag = new AlertChannelModificationConfirmationBag();
    /**
     * Shared by both commands: the get command fills it, callAskCommand sets its channel code, and
     * the save command reads from it and writes back into it.
     */
    AlertInboxEntity model = new AlertInboxEntity();

    @Bean AlertGetDataChannelCommand getCommand;
    @Bean AlertSaveDataChannelCommand saveCommand;

    @ViewById ProcessIndicatorComponent indicator;

    @Override
    protected void configurationParams() {

        actionbarTitle = configuration_title;
        actionbarHomeBack = true;
    }

    @Override
    protected void loadData() {

        // Recreated if null so the get command has an object to fill.
        if (model == null) {

            model = new AlertInboxEntity();
        }

        // The command writes its result into model and reports back to this activity's responseOk
        // through callerDelegate.
        getCommand.outData = model;
        getCommand.callerDelegate = this;

        getCommand.execute();
    }

    @Override
    protected void updateView() { }

    @AfterViews
    void setIndicator() {

        // Shows step 1 of 3 as soon as the views are bound.
        indicator.setTitleAndDots(activity_channelmodification_title, 1, 3);
    }

    @Override
    protected void responseOk(CommandResponseEvent cre) {

        ////////////////////////////////////////////////////////////////////////
        // Response for the AlertGetDataChannel command (main screen)
        ////////////////////////////////////////////////////////////////////////
        if (cre.getCommandName().equals("AlertGetDataChannel")) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Add AlertChannelModificationFragment
            if (modificationFragment == null) {

                modificationFragment = AlertChannelModificationFragment_.builder()
                        .channel(model.getChannel())
                        .build();

                transaction.add(R.id.fragmentContainer, modificationFragment);
            } else {

                transaction.attach(modificationFragment);
            }

            transaction.commit();
            setOperativeCanBeCancelled(false);
        }
        ////////////////////////////////////////////////////////////////////////
        // Response for the AlertSaveDataChannel command
        ////////////////////////////////////////////////////////////////////////
        else if (cre.getCommandName().equals("AlertSaveDataChannel")) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Hides the ask step's fragment before the final confirmation is added to the same
            // container.
            transaction.detach(askFragment);

            OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder()
                    .message(activity_channelmodification_confirm).build();
            transaction.add(R.id.fragmentContainer, ocf);
            transaction.commit();

            indicator.setTitleAndDots(activity_channelmodification_title, 3, 3);
            // Marking completion is what lets onBackPressed return the new channel to the caller.
            setOperativeCompleted(true);
        }
    }

    /** Method to show a custom dialog with information about a push **/
    public void showPushDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(push_text)
                .setTitle(push_title);
        // The button has no action of its own, so pressing it only closes the dialog.
        dialog.setNegativeButton(accept_text, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Nothing
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    public void callAskCommand(String channel) {

        // Maps the visible label to the code stored in model, e.g. "SMS" becomes "S". Any other
        // label leaves the previous channel code unchanged, although that label is still shown in
        // the summary row below.
        if ("E-Mail".equals(channel)) {

            model.setChannel("M");
        } else if ("SMS".equals(channel)) {

            model.setChannel("S");
        }

        ArrayList<TwoString> data = new ArrayList<TwoString>();
        // Builds one label/value row for the confirmation screen, pairing the channel caption with
        // the label the user picked.
        data.add(new TwoString(activity_channelmodificationtwo_channel, channel));

        // Fragments transactions
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Detaching keeps the selection fragment instance alive, and onBackPressed later reads its
        // strType.
        transaction.detach(modificationFragment);

        // Add the AskConfirmationFragment
        askFragment = AskConfirmationFragment_.builder()
                .firstTitle(activity_channelmodificationtwo_title)
                .data(data)
                .operative(askBag.getOperative())
                .build();

        transaction.add(R.id.fragmentContainer, askFragment);
        transaction.commit();

        indicator.setTitleAndDots(activity_channelmodification_title, 2, 3);

        // Set on the same operative object that getOperative returns.
        askBag.getOperative().setCommandName("alertsSaveDataChannel");
    }

    @Override
    protected OperativeEntity getOperative() {

        return askBag.getOperative();
    }

    /** On back pressed override to pass the information about the changes done to the previous activity **/
    @Override
    public void onBackPressed() {

        // Without a completed save no result is set, so the caller keeps its old channel text.
        if (getOperativeCompleted()) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("strType", modificationFragment.strType);
            setResult(RESULT_OK, returnIntent);
        }

        super.onBackPressed();
    }

    /** Method to pass the click on the ActionBar to the parent activity class **/
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret;

        switch (item.getItemId()) {

            case android.R.id.home:
                // Because configurationParams sets actionbarHomeBack to true, the home icon
                // behaves like the back key and goes through the result logic above.
                if (actionbarHomeBack)
                    onBackPressed();
                else
                    toggle();

                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /** Method to call the AlertSaveDataChannel command with the model information **/
    public void confirmOperative() {

        // Using model as both input and output means the save response is written into the same
        // object that holds the chosen channel.
        saveCommand.inData = model;
        saveCommand.outData = model;
        saveCommand.callerDelegate = this;

        saveCommand.execute();
    }
}
