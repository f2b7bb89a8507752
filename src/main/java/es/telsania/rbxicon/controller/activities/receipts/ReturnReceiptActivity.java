/*
 * Drives a three-step receipt return inside one fragment container: updateView shows the reason
 * fragment at step 1 of 3, setReason fills askBag and runs one of two confirmation commands, and
 * responseOk swaps fragments as named command responses come back. askBag is passed to the command
 * as both input and output, so after a confirmation response it holds the account, amount, cost
 * and other values shown as confirmation rows. It also supplies the operative returned to the base
 * class. The "Operative" response shows the final message at step 3 of 3, queues the matching
 * receipts list for refresh and marks the operative completed.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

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
import es.telsania.rbxicon.controller.fragments.receipts.ReturnReasonFragment;
import es.telsania.rbxicon.controller.fragments.receipts.ReturnReasonFragment_;
import es.telsania.rbxicon.model.commandbags.ReturnAskConfirmationBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.ReturnLastReceiptAskConfirmationCommand;
import es.telsania.rbxicon.services.commands.ReturnNextReceiptAskConfirmationCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class ReturnReceiptActivity extends OperativeActivity {
	
	/**
	 * Neither command is set up here; setReason wires the one it uses with askBag and this
	 * activity just before each execute.
	 */
	@Bean ReturnNextReceiptAskConfirmationCommand nextCommand;
	@Bean ReturnLastReceiptAskConfirmationCommand lastCommand;
	
	@StringRes String fragment_returnreceipt_reason1;
	@StringRes String fragment_returnreceipt_reason2;
	@StringRes String fragment_returnreceipt_account;
	@StringRes String fragment_returnreceipt_amount;
	@StringRes String fragment_returnreceipt_date; 
	@StringRes String fragment_returnreceipt_issuer;
	@StringRes String fragment_returnreceipt_holder;
	@StringRes String fragment_returnreceipt_reference;
	@StringRes String fragment_returnreceipt_concept;
	@StringRes String fragment_returnreceipt_issuerid;
	@StringRes String fragment_returnreceipt_info;
	@StringRes String fragment_returnreceipt_reason;
	@StringRes String fragment_returnreceipt_cost;	
	@StringRes String fragment_returnreceipt_title;
	@StringRes String fragment_returnreceipt_asktitle1;
	@StringRes String fragment_returnreceipt_asktitle2;
	@StringRes String fragment_returnreceipt_confirm;
	@StringRes String activity_receiptdetail_title;
	@StringRes String undefined;
	
	/**
	 * Read by setReason and by the "Operative" branch through isLastReceipt, so it must be set
	 * before either runs.
	 */
	@Extra ReceiptEntity receipt;	
	@ViewById ProcessIndicatorComponent indicator;
	
	/**
	 * Set only by the two confirmation branches of responseOk; the "Operative" branch detaches it,
	 * so a confirmation response has to arrive before that one.
	 */
	AskConfirmationFragment askFragment;
	/**
	 * Created once in updateView and kept afterwards, so the confirmation branches can detach it
	 * and a later updateView can reattach the same instance.
	 */
	ReturnReasonFragment reasonFragment;
		
	/**
	 * One bag for the whole flow: setReason writes the reason and receipt into it, and the command
	 * response fills the values that responseOk reads.
	 */
	ReturnAskConfirmationBag askBag = new ReturnAskConfirmationBag();
	
	@Override
	protected OperativeEntity getOperative() {
		// Same operative object that responseOk hands to askFragment and then renames.
		return askBag.getOperative();
	}

	@Override
	protected void configurationParams() {
		actionbarTitle=activity_receiptdetail_title;		
				
    	actionbarHomeBack = true;
		actionbarIcon0=1;
	}

    @Override
	public void loadData(){

    }
	
	@Override protected void updateView() {
		indicator.setTitleAndDots(fragment_returnreceipt_title, 1, 3);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The first call adds a new fragment; later calls reattach the kept one instead of
		// stacking a second copy in the container.
		if (reasonFragment==null) {
			reasonFragment = ReturnReasonFragment_.builder()
					.receipt(receipt)
					.build();
			ft.add(R.id.fragmentContainer, reasonFragment);
		} else {
			ft.attach(reasonFragment);
		}
		// Unlike commit, this does not throw if the activity state was already saved, at the cost
		// of the change possibly not surviving a restore.
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Index 0 maps to reason code "005" and any other index to "006"; the raw index is stored too,
	 * so responseOk shows the label that matches the code.
	 */
	public void setReason(int reasonSelected) {
		if (reasonSelected==0)
			askBag.setReason("005");
		else
			askBag.setReason("006");
		
		askBag.setReasonToSend(reasonSelected);		
		askBag.setReceipt(receipt);	
		// The branch chosen here decides the response name, "ReturnLastReceiptAskConfirmation" or
		// "ReturnNextReceiptAskConfirmation", that responseOk matches.
		if (receipt.isLastReceipt()) {
			// Using askBag for both in and out means the response fields land in the same bag that
			// getOperative and responseOk read.
			lastCommand.inData = askBag;
			lastCommand.outData = askBag;
			lastCommand.callerDelegate = this;
			lastCommand.execute();
		} else {
			nextCommand.inData = askBag;
			nextCommand.outData = askBag;
			nextCommand.callerDelegate = this;
			nextCommand.execute();
		}
	}
	
	@Override
  	public void responseOk(CommandResponseEvent cre) {		
		// Unknown command names fall through every branch and change nothing.
		if (cre.getCommandName().equals("ReturnLastReceiptAskConfirmation")) {			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			data.add(new TwoString(fragment_returnreceipt_account,askBag.getAccount()));
			data.add(new TwoString(fragment_returnreceipt_amount,RCBFormatter.moneyToString(askBag.getAmount())));
			// The last-receipt screen uses slashDate, while the next-receipt screen uses
			// formatEndDate with the undefined string.
			data.add(new TwoString(fragment_returnreceipt_date,RCBFormatter.slashDate(askBag.getDate())));
			data.add(new TwoString(fragment_returnreceipt_issuer,askBag.getIssuer()));
			data.add(new TwoString(fragment_returnreceipt_holder, askBag.getHolder()));
			data.add(new TwoString(fragment_returnreceipt_reference,askBag.getReference()));
			data.add(new TwoString(fragment_returnreceipt_concept,askBag.getConcept()));
			data.add(new TwoString(fragment_returnreceipt_issuerid,askBag.getIssuerId()));
			data.add(new TwoString(fragment_returnreceipt_info,askBag.getInfo()));
			// reasonToSend 0 shows reason1 and anything else shows reason2, the same split
			// setReason uses for "005" and "006".
			if (askBag.getReasonToSend()==0)
				data.add(new TwoString(fragment_returnreceipt_reason,fragment_returnreceipt_reason1));
			else
				data.add(new TwoString(fragment_returnreceipt_reason,fragment_returnreceipt_reason2));
			data.add(new TwoString(fragment_returnreceipt_cost,RCBFormatter.moneyToString(askBag.getCost())));
			// Detached rather than removed, so the instance survives for a later attach in
			// updateView.
			ft.detach(reasonFragment);			
			askFragment = AskConfirmationFragment_.builder()
					.firstTitle(fragment_returnreceipt_asktitle1)
					.data(data)
					.operative(askBag.getOperative())
					.build();
			ft.add(R.id.fragmentContainer, askFragment);
			// Plain commit, unlike updateView, throws if the activity state has already been
			// saved.
			ft.commit();
			indicator.setTitleAndDots(fragment_returnreceipt_title, 2, 3);
            // Renamed after askFragment was built with this same operative object, so the fragment
            // sees the new name.
            askBag.getOperative().setCommandName("returnLastReceipt"); 
		} else if (cre.getCommandName().equals("ReturnNextReceiptAskConfirmation")) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			// Next-receipt rows omit holder, issuer id and info, and the fragment also gets a
			// second title.
			data.add(new TwoString(fragment_returnreceipt_account,askBag.getAccount()));
			data.add(new TwoString(fragment_returnreceipt_amount,RCBFormatter.moneyToString(askBag.getAmount())));
			data.add(new TwoString(fragment_returnreceipt_date,RCBFormatter.formatEndDate(askBag.getDate(), undefined)));									
			data.add(new TwoString(fragment_returnreceipt_issuer,askBag.getIssuer()));			
			data.add(new TwoString(fragment_returnreceipt_reference,askBag.getReference()));
			data.add(new TwoString(fragment_returnreceipt_concept,askBag.getConcept()));
			if (askBag.getReasonToSend()==0)
				data.add(new TwoString(fragment_returnreceipt_reason,fragment_returnreceipt_reason1));
			else
				data.add(new TwoString(fragment_returnreceipt_reason,fragment_returnreceipt_reason2));
			data.add(new TwoString(fragment_returnreceipt_cost,RCBFormatter.moneyToString(askBag.getCost())));
			ft.detach(reasonFragment);			
			askFragment = AskConfirmationFragment_.builder()
					.firstTitle(fragment_returnreceipt_asktitle1)
					.data(data)
					.secondTitle(fragment_returnreceipt_asktitle2)
					.operative(askBag.getOperative())
					.build();
			ft.add(R.id.fragmentContainer, askFragment);
			ft.commit();
			indicator.setTitleAndDots(fragment_returnreceipt_title, 2, 3);
            askBag.getOperative().setCommandName("returnNextReceipt"); 
		} else if (cre.getCommandName().equals("Operative")) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.detach(askFragment);			
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder()				
					.message(fragment_returnreceipt_confirm)
					.build();
			ft.add(R.id.fragmentContainer,ocf);
			ft.commit();
			indicator.setTitleAndDots(fragment_returnreceipt_title, 3, 3);
            // Same isLastReceipt test as setReason, so the list refreshed matches the kind of
            // receipt returned.
            if (receipt.isLastReceipt()) {
                refreshHelper.addScreenToRefresh("LastReceiptsFragment_");
            } else {
                refreshHelper.addScreenToRefresh("NextReceiptsFragment_");
            }
			setOperativeCompleted(true);
		} 
	}	
}
