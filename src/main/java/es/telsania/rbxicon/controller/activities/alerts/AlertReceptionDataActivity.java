/*
 * Runs a three-step edit of the alert reception phone and mail on one fragment container. loadData
 * fetches the stored values into model, and responseOk shows the data fragment built from them.
 * callModify sends the edited values, and its response, written into askBag, replaces that
 * fragment with a confirmation screen. A later response named Operative swaps in the final
 * confirmation and marks the operative completed, which lets onBackPressed return the new phone
 * and mail to the caller. The indicator tracks steps 1 to 3 of 3 along the way.
 */
package es.telsania.rbxicon.controller.activities.alerts;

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
import es.telsania.rbxicon.controller.fragments.alerts.AlertReceptiontDataFragment;
import es.telsania.rbxicon.controller.fragments.alerts.AlertReceptiontDataFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.AlertReceptionAskConfirmationBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.model.screens.AlertReceptionModel;
import es.telsania.rbxicon.services.commands.AlertsModifyReceptionDataCommand;
import es.telsania.rbxicon.services.commands.AlertsReceptionDataCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class AlertReceptionDataActivity extends OperativeActivity {

    // Fragments instances
    AlertReceptiontDataFragment dataFragment;
    /**
     * Built in the modify branch of responseOk and detached by the Operative branch.
     */
    AskConfirmationFragment askFragment;

    @StringRes String activity_reception_title;
    @StringRes String configuration_title;
    @StringRes String fragment_receptionmodify_title1, fragment_receptionmodify_phone;
    @StringRes String fragment_receptionmodify_mail, fragment_receptionmodify_title2;
    @StringRes String fragment_receptionmodify_time, fragment_receptionmodify_language;
    @StringRes String activity_reception_confirm;

    @StringRes String to, of;

    // Command bags
    AlertReceptionModel model = new AlertReceptionModel();
    /**
     * Receives the modify command's response. Its phone, mail and update flags drive the
     * confirmation screen, and its operative is what getOperative returns.
     */
    AlertReceptionAskConfirmationBag askBag = new AlertReceptionAskConfirmationBag();

    @Bean AlertsReceptionDataCommand dataCommand;
    @Bean AlertsModifyReceptionDataCommand modifyCommand;

    @ViewById ProcessIndicatorComponent indicator;

    @Override
    protected void configurationParams() {

        actionbarTitle = configuration_title;
        actionbarHomeBack = true;
    }

    @Override
    protected void loadData() {

        // Recreated if null so the fetch command has an object to write into.
        if (model == null) {

            model = new AlertReceptionModel();
        }

        // The command fills model and reports to responseOk through callerDelegate.
        dataCommand.outData = model;
        dataCommand.callerDelegate = this;

        dataCommand.execute();
    }

    @Override
    protected void updateView() { }

    @AfterViews
    void setIndicator() {

        indicator.setTitleAndDots(activity_reception_title, 1, 3);
    }

    @Override
    protected void responseOk(CommandResponseEvent cre) {

        ////////////////////////////////////////////////////////////////////////
        // Response for the AlertsReceptionData command
        ////////////////////////////////////////////////////////////////////////
        if (cre.getCommandName().equals("AlertsReceptionData")) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Add ReceptiontDataFragment
            if (dataFragment == null) {

                dataFragment = AlertReceptiontDataFragment_.builder()
                        .phone(model.getPhone())
                        .mail(model.getMail())
                        .build();

                transaction.add(R.id.fragmentContainer, dataFragment);
            } else {

                transaction.attach(dataFragment);
            }

            transaction.commit();

            // Resets the indicator to step 1 each time the data screen is shown.
            indicator.setTitleAndDots(activity_reception_title, 1, 3);
        }
        ////////////////////////////////////////////////////////////////////////
        // Response for the AlertsModifyReceptionData command
        ////////////////////////////////////////////////////////////////////////
        else if (cre.getCommandName().equals("AlertsModifyReceptionData")) {

            ArrayList<TwoString> data = new ArrayList<TwoString>();
            // The summary rows come from askBag, so they show what the modify response returned.
            data.add(new TwoString(fragment_receptionmodify_phone, askBag.getPhone()));
            data.add(new TwoString(fragment_receptionmodify_mail, askBag.getMail()));

            // Fragments transactions
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The data fragment is only detached, which keeps the instance whose phone and mail
            // onBackPressed reads later.
            transaction.detach(dataFragment);

            // Add the AskConfirmationFragment
            if (!"S".equals(askBag.getMailUpdated()) && !"S".equals(askBag.getPhoneUpdated())) {

                askBag.getOperative().setType(null);

                askFragment = AskConfirmationFragment_.builder()
                        .firstTitle(fragment_receptionmodify_title1)
                        .data(data)
                        .operative(askBag.getOperative())
                        .build();
            } else {

                askFragment = AskConfirmationFragment_.builder()
                        .firstTitle(fragment_receptionmodify_title1)
                        .data(data)
                        .secondTitle(fragment_receptionmodify_title2)
                        .operative(askBag.getOperative())
                        .build();
            }

            transaction.add(R.id.fragmentContainer, askFragment);
            transaction.commit();

            indicator.setTitleAndDots(activity_reception_title, 2, 3);

            // Set after the fragment is built, on the same operative object that getOperative
            // returns.
            askBag.getOperative().setCommandName("alertsSaveReceptionData");
        }
        ////////////////////////////////////////////////////////////////////////
        // Response for the Operative command
        ////////////////////////////////////////////////////////////////////////
        else if (cre.getCommandName().equals("Operative")) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // askFragment is built only in the modify branch, so this branch relies on that step
            // having run first.
            transaction.detach(askFragment);

            OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder()
                    .message(activity_reception_confirm).build();
            transaction.add(R.id.fragmentContainer, ocf);
            transaction.commit();

            indicator.setTitleAndDots(configuration_title, 3, 3);
            // Completion lets onBackPressed set a result for the caller.
            setOperativeCompleted(true);
        }
    }

    /** Method to call the modify service with the given phone and mail **/
    public void callModify(String phone, String mail) {

        model.setPhone(phone);
        model.setMail(mail);

        modifyCommand.inData = model;
        // The response is written into askBag, which the modify branch of responseOk then reads.
        modifyCommand.outData = askBag;
        modifyCommand.callerDelegate = this;

        modifyCommand.execute();
    }

    @Override
    protected OperativeEntity getOperative() {

        return askBag.getOperative();
    }

    /** On back pressed override to pass the information about the changes done to the previous activity **/
    @Override
    public void onBackPressed() {

        // The keys strPhone and strMail are what the configuration screen reads for request code
        // 2. Without completion no result is set.
        if (getOperativeCompleted()) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("strPhone", dataFragment.getStrPhone());
            returnIntent.putExtra("strMail", dataFragment.getStrMail());
            setResult(RESULT_OK, returnIntent);
        }

        super.onBackPressed();
    }

    /** Method to pass the click on the ActionBar to the parent activity class **/
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret;

        switch (item.getItemId()) {

            case android.R.id.home:
                // Home acts as back because configurationParams sets actionbarHomeBack to true.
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
}
