/*
 * Shows a charge receipt's details in a tab bar with one fragment below it. loadData runs
 * CalendarGetChargeCommand with the received receipt as both input and output, and responseOk
 * tells the data fragment to refresh from that same receipt object. Both tabs lead to the same
 * data view.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.fragments.receipts.ChargeReceiptDataFragment;
import es.telsania.rbxicon.controller.fragments.receipts.ChargeReceiptDataFragment_;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.commands.CalendarGetChargeCommand;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

/**
 * 
 * ChargeReceiptDetailActivity an activity to show the details of a charge order
 *
 */
@EActivity(R.layout.activity_receiptdetail)
public class ChargeReceiptDetailActivity extends RCBActivity implements TabComponentListener {

    /**
     * Fills the receipt object it is given, which the data fragment also holds.
     */
    @Bean
    CalendarGetChargeCommand command;
    
    @Extra
    ReceiptEntity receipt;

    @StringRes
    String activity_receiptdetail_title;
    
    @StringRes
    String activity_receiptdetail_receiptdatatab;
    
    @StringRes
    String activity_receiptdetail_receiptdomiciliationtab;

    @ViewById
    TabTabComponent tabs;
    
    ChargeReceiptDataFragment dataFragment;
    
    Fragment currentFragment;
    
    
    /**
     * Read by RCBActivity to set up the action bar: title text and a back arrow on the home
     * button.
     */
    @Override
    protected void configurationParams() {
        actionbarTitle = this.activity_receiptdetail_title;
        actionbarHomeBack = true;
        actionbarIcon0 = 1;
    }

    @Override
    protected void loadData() {
        command.inData = receipt;
        // The same receipt is passed as input and output, so the response is written into the
        // object the fragment shows.
        command.outData = receipt;
        // Makes responseOk in this activity the callback for the command's result.
        command.callerDelegate = this;
        command.execute();
    }

    /**
     * Labels both tabs but always selects and shows the first one.
     */
    @Override
    protected void updateView() {
        tabs.setListener(this);
        tabs.setTabText(0, activity_receiptdetail_receiptdatatab);
        tabs.setTabText(1, activity_receiptdetail_receiptdomiciliationtab);
        tabs.setTabSelected(0);
        setCurrentFragment();
    }
    
    /**
     * Detaches whatever fragment is showing, then builds the data fragment on the first call or
     * reattaches it on later ones. Either way it ends up as currentFragment.
     */
    private void setCurrentFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(currentFragment != null){
            transaction.detach(currentFragment);
        }
        
        if(dataFragment == null){
            new ChargeReceiptDataFragment_();
            dataFragment = ChargeReceiptDataFragment_.builder().receipt(receipt).build();
            transaction.add(R.id.fragmentContainer, dataFragment);
        }else{
            transaction.attach(dataFragment);
        }

        currentFragment = dataFragment;
  
        
        // Allows the commit even after state has been saved, at the cost of losing this
        // transaction if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }
    
    /**
     * The fragment may not exist yet if the response arrives before updateView; in that case
     * nothing is refreshed.
     */
    @Override
    public void responseOk(CommandResponseEvent cre){
        if(dataFragment != null){
            dataFragment.updateView();
        }
    }

    /**
     * Any tab click selects tab 0 again, so the second tab never changes the content.
     */
    @Override
    public void onTabClicked(int id) {
        tabs.setTabSelected(0);
    }

    
    
}
