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
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardFragment;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardFragment_;
import es.telsania.rbxicon.controller.fragments.operatives.ChooseCardListener;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment;
import es.telsania.rbxicon.controller.fragments.operatives.OperativeConfirmationFragment_;
import es.telsania.rbxicon.model.commandbags.OnlinePayAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OnlinePayGetAccountBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.OnlinePayAskConfirmationCommand;
import es.telsania.rbxicon.services.commands.OnlinePayGetAccountsCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

/**
 * Operative Activity to pay a receipt online.
 * Shown steps depend on the needToSelectAccount boolean extra value.
 * 
 */
@EActivity(R.layout.activity_operative)
public class OnlinePayActivity extends OperativeActivity implements
		ChooseCardListener {

	/**
	 * String resources filled in by name in OnlinePayActivity_.init_, which runs before
	 * super.onCreate, so they are already set when the base class and setIndicator use them.
	 */
	@StringRes
	String activity_receiptdetail_title, fragment_onlinepay_account, fragment_onlinepay_anothertitle,
		fragment_onlinepay_amount, fragment_onlinepay_title, fragment_onlinepay_reference,
		fragment_onlinepay_asktitle1, fragment_onlinepay_asktitle2, fragment_onlinepay_getcardstitle,
		fragment_onlinepay_issuer, fragment_onlinepay_concept, fragment_onlinepay_confirm;
	@ViewById ProcessIndicatorComponent indicator;

	@Bean OnlinePayAskConfirmationCommand askCommand;
	@Bean OnlinePayGetAccountsCommand accountCommand;
	
    // ----------- Models ----------
	@Extra ReceiptEntity receipt;
	/**
	 * Chooses the flow. False gives two steps (confirm, done); true gives three (choose card,
	 * confirm, done). It stays false when the extra is absent or not a Boolean.
	 */
	@Extra boolean needToSelectAccount = false; // Indicates if the user needs to select the card
	
	/**
	 * Used as both input and output of askCommand, so responseOk reads the returned account,
	 * issuer, amount, reference and concept from this same object.
	 */
	OnlinePayAskConfirmationBag askBag = new OnlinePayAskConfirmationBag(); //askConfirmation of the operative model
	/**
	 * Its list field supplies the cards given to the choose fragment when it is first built.
	 */
	OnlinePayGetAccountBag accountBag = new OnlinePayGetAccountBag(); //accounts of the operative model

    // ----------- Fragments ----------
	ChooseCardFragment chooseFragment; // Select the card
	/**
	 * Rebuilt on every ask-confirmation response and detached when the final operative response
	 * arrives.
	 */
	AskConfirmationFragment askFragment; // Data of the receipt
	
	@Override
	protected void configurationParams() {
		actionbarTitle = activity_receiptdetail_title; // Title to show
		actionbarHomeBack = true; // It shows a back button
		actionbarIcon0 = 1; // Action bar icon
	}

	@Override
	protected void updateView() {
		//does nothing
	}

	/**
	 * Returns the operative of the ask confirmation model. */
	@Override
	protected OperativeEntity getOperative() {
		// The operative's command name is set to "onlinePayment" once confirmation data has been
		// received.
		return askBag.getOperative();
	}
	
	/**
	 * Loads depending in extra parameter the accounts or the confirm data
	 */
	@Override
	public void loadData() {
		
		// DOES NOT NEED TO SELECT THE ACCOUNT
		if (!needToSelectAccount) {
			// No card is chosen in this flow, so refAccountOld ends up equal to refAccount. It is
			// set in both flows before the ask command runs.
			receipt.setRefAccountOld(receipt.getRefAccount());
	        askBag.setReceipt(receipt);
	        // The same bag as in and out lets the response overwrite its fields. callerDelegate
	        // routes the result to this activity's responseOk.
	        askCommand.inData = askBag;
	        askCommand.outData = askBag;
	        askCommand.callerDelegate = this;
	        askCommand.execute();
			
		} 
		// NEED TO SELECT THE ACCOUNT
		else {
			accountBag.receipt = receipt;
			accountCommand.inData = accountBag;
	        accountCommand.outData = accountBag;
	        accountCommand.callerDelegate = this;
	        accountCommand.execute();
		}
	}
	
	/**
	 * Initial indicator of the first step */
	@AfterViews
	void setIndicator() {
		
		// DOES NOT NEED TO SELECT THE ACCOUNT
		if (!needToSelectAccount) {
			// Dots are (current step, total): step 1 of 2 without card choice, or 1 of 3 with it.
			indicator.setTitleAndDots(fragment_onlinepay_title, 1, 2);
		} 
		// NEED TO SELECT THE ACCOUNT
		else {
			indicator.setTitleAndDots(fragment_onlinepay_anothertitle, 1, 3);
		}
		
	}
	
    /**
     * Succesfull response from any input comand of the operative. 
     * This activity uses different commands depending on the value of the extra attribute
     * needToSelectAccount. */
	@Override
	public void responseOk(CommandResponseEvent cre) {

		// ----------- chooseCard ---------- 
		if (cre.getCommandName().equals("OnlinePayGetAccounts")) {
			
			FragmentManager fragmentManager = getSupportFragmentManager();
	        FragmentTransaction transaction = fragmentManager.beginTransaction();
	        
	        // CARD FRAGMENT first time
	        if (chooseFragment == null) {
	        	// The first accounts response builds the fragment as screen 2. Later responses
	        	// reattach that same instance instead of building a new one.
	        	chooseFragment = ChooseCardFragment_.builder()
	    				.titleText(fragment_onlinepay_getcardstitle).cards(accountBag.list)
	    				.screen(2).build();
	        	transaction.add(R.id.fragmentContainer, chooseFragment);
	        // CARD FRAGMENT not the first time
	        } else {
	        	transaction.attach(chooseFragment);
	        }
	        transaction.commit();
						
		// ----------- askConfirmation ---------- 
		} else if (cre.getCommandName().equals("OnlinePayAskConfirmation")) {
			
			// Rows appear in this order: account, issuer, amount (passed through
			// RCBFormatter.addMoneyToString), reference, concept.
			ArrayList<TwoString> data = new ArrayList<TwoString>();
	        data.add(new TwoString(fragment_onlinepay_account, askBag.getAccount()));
	        data.add(new TwoString(fragment_onlinepay_issuer, askBag.getIssuer()));
	        data.add(new TwoString(fragment_onlinepay_amount, RCBFormatter.addMoneyToString(askBag.getStrAmount())));
	        data.add(new TwoString(fragment_onlinepay_reference, askBag.getReference()));
	        data.add(new TwoString(fragment_onlinepay_concept, askBag.getConcept()));

			FragmentManager fragmentManager = getSupportFragmentManager();
	        FragmentTransaction transaction = fragmentManager.beginTransaction();
	        
	        // ASK FRAGMENT
	        askFragment = AskConfirmationFragment_.builder()
	        		.firstTitle(fragment_onlinepay_asktitle1).data(data)
	        		.secondTitle(fragment_onlinepay_asktitle2).operative(askBag.getOperative()).build();
	        
	        // Detach card fragment if needed
	        if(chooseFragment != null){
	        	// Detached rather than removed, so the instance survives and a later accounts
	        	// response can reattach it.
	        	transaction.detach(chooseFragment);
	        }
	        
	    	transaction.add(R.id.fragmentContainer, askFragment).commit();
	    	
	    	// DOES NOT NEED TO SELECT THE ACCOUNT
			if (!needToSelectAccount) {
				// Confirmation is step 1 of 2, or step 2 of 3 after choosing a card.
				indicator.setTitleAndDots(fragment_onlinepay_title, 1, 2);
			} 
			// NEED TO SELECT THE ACCOUNT
			else {
				indicator.setTitleAndDots(fragment_onlinepay_anothertitle, 2, 3);
			}                
	                	
			// Command name of the final operative
        	askBag.getOperative().setCommandName("onlinePayment");        	

		// ----------- Operative at the end ---------- 
        } else if (cre.getCommandName().equals("Operative")) {
        	// Final step: the ask fragment is detached and replaced by the confirmation message.
        	FragmentManager fragmentManager = getSupportFragmentManager();
	        FragmentTransaction transaction = fragmentManager.beginTransaction();
                
	        // Detach ask fragment
        	transaction.detach(askFragment);
        	
        	// set message
        	OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder().message(fragment_onlinepay_confirm).build();
        	transaction.add(R.id.fragmentContainer, ocf).commit();
        	
        	// DOES NOT NEED TO SELECT THE ACCOUNT
			if (!needToSelectAccount) {
				// Last dot of either flow: 2 of 2 or 3 of 3.
				indicator.setTitleAndDots(fragment_onlinepay_title, 2, 2);
			} 
			// NEED TO SELECT THE ACCOUNT
			else {
				indicator.setTitleAndDots(fragment_onlinepay_anothertitle, 3, 3);
			}                
        	
        	setOperativeCompleted(true); // Finish the process
        }
	}

	/**
	 * selectedCard has the card selected by the user.
	 * Gets the receipt and ask for confirmation data. */
	@Override
	public void cardSelected(CardEntity selectedCard) {
		// The current account is kept as refAccountOld before being replaced by the card's
		// account. The same ask command as the no-selection flow then runs.
		receipt.setRefAccountOld(receipt.getRefAccount());
		receipt.setRefAccount(selectedCard.getRefAccount());
        askBag.setReceipt(receipt);
        askCommand.inData = askBag;
        askCommand.outData = askBag;
        askCommand.callerDelegate = this;
        askCommand.execute();
        
	}

}
