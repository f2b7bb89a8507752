/*
 * Runs a two-step cancel-payment flow for a single receipt. loadData puts the receipt into a bag
 * and runs a command, with this activity as its delegate. When responseOk gets
 * "CancelPayAskConfirmation", it shows a confirmation fragment built from the values the command
 * filled in, and marks the operative with the command name "cancelPayment". When it later gets
 * "Operative", it swaps in a final confirmation fragment and flags the operative as completed.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.OperativeActivity;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.AskConfirmationFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.CancelPayAskConfirmationBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.CancelPayAskConfirmationCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class CancelPayActivity extends OperativeActivity {

	/**
	 * Set in the first responseOk branch and detached in the second, so the "Operative" branch
	 * depends on the first branch having run.
	 */
	AskConfirmationFragment askFragment;
	
	@StringRes String activity_receiptdetail_title;
	@StringRes String fragment_cancelpay_issuer;
	@StringRes String fragment_cancelpay_asktitle1;
	@StringRes String fragment_cancelpay_asktitle2;
	@StringRes String fragment_cancelpay_reference;
	@StringRes String fragment_cancelpay_concept;
	@StringRes String fragment_cancelpay_amount;
	@StringRes String fragment_cancelpay_title;
	@StringRes String fragment_cancelpay_account;
	@StringRes String fragment_cancelpay_confirm;
	
	//Extras
	@Extra	
	ReceiptEntity receipt;
	
	//Bag
	CancelPayAskConfirmationBag askBag  = new CancelPayAskConfirmationBag();
	
	//Commands
	@Bean
	CancelPayAskConfirmationCommand askCommand;
	
	//Layout
	@ViewById ProcessIndicatorComponent indicator;
	
	/**
	 * Sets the action bar fields; the Back-style home button is enabled.
	 */
	@Override
	protected void configurationParams() {
		actionbarTitle = activity_receiptdetail_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}


	/**
	 * The same bag is both the command's input and its output, so the account, issuer and other
	 * fields that responseOk reads come back in askBag itself.
	 */
	@Override
	public void loadData(){
		askBag.setReceipt(receipt);
		askCommand.inData = askBag;
		askCommand.outData = askBag;
		askCommand.callerDelegate = this;
		askCommand.execute();
	}
	
	
	@Override
	protected void updateView() {
	}

	
	/**
	 * Shows step 1 of 2 as soon as the views are bound, before any command response arrives.
	 */
	@AfterViews
	void setIndicator(){
		indicator.setTitleAndDots(fragment_cancelpay_title, 1, 2);
	}
	
	/**
	 * Chooses a branch by the command name in the event; responses with any other name do nothing.
	 */
	@Override
	public void responseOk(CommandResponseEvent cre) {
		
		if (cre.getCommandName().equals("CancelPayAskConfirmation")){
		
			// Each row is a label paired with a value taken from the bag; the amount is formatted
			// by RCBFormatter before it is shown.
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			data.add(new TwoString(fragment_cancelpay_account, askBag.getAccount()));
			data.add(new TwoString(fragment_cancelpay_issuer, askBag.getIssuer()));
			data.add(new TwoString(fragment_cancelpay_amount, RCBFormatter.moneyToString(askBag.getAmount())));
			data.add(new TwoString(fragment_cancelpay_reference, askBag.getReference()));
			data.add(new TwoString(fragment_cancelpay_concept, askBag.getConcept()));
			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction  ft = fm.beginTransaction();
			
			askFragment = AskConfirmationFragment_.builder()
			.firstTitle(fragment_cancelpay_asktitle1)
			.data(data)
			.secondTitle(fragment_cancelpay_asktitle2)
			.operative(askBag.getOperative())
			.build();
			
			ft.add(R.id.fragmentContainer, askFragment);
			ft.commit();	
			
			indicator.setTitleAndDots(fragment_cancelpay_title, 1, 2);
			
			// The operative's command name is set to "cancelPayment" after the fragment receives
			// it, so later use of the operative carries that command name.
			askBag.getOperative().setCommandName("cancelPayment");
			
		} else if (cre.getCommandName().equals("Operative")){
			
							
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction  ft = fm.beginTransaction();
			// The ask fragment is detached rather than removed, and the confirmation fragment is
			// added into the same container.
			ft.detach(askFragment); 
			
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder()
			.message(fragment_cancelpay_confirm).build();
			
			ft.add(R.id.fragmentContainer, ocf);
			ft.commit();
			
			indicator.setTitleAndDots(fragment_cancelpay_title, 2, 2);
			
			// Marks the flow as finished once step 2 of 2 is shown.
			setOperativeCompleted(true);
			
		}
		
	}


	/**
	 * Returns the operative filled in by the ask command; before the command responds, this is
	 * whatever the bag holds at the start.
	 */
	@Override
	protected OperativeEntity getOperative() {
		return askBag.getOperative();
	}

}
