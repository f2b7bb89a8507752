/*
 * Runs the avoid-refund operation on a receipt received as an extra, in two steps. loadData puts
 * the receipt and two command names into the bag, choosing them by whether it is the last receipt,
 * and runs the ask-confirmation command with the bag as both input and output. responseOk branches
 * on the command name. The ask reply shows a summary fragment built from the bag and switches the
 * operative's command name to the confirm name. The "Operative" reply swaps in the confirmation
 * fragment, marks the matching receipts list for refresh and flags the operation as done.
 * getOperative gives the parent the bag's operative.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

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
import es.telsania.rbxicon.model.commandbags.AvoidRefundReceiptAskConfirmationBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.AvoidRefundReceiptAskConfirmationCommand;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class AvoidRefundReceiptActivity extends OperativeActivity {

	/**
	 * Shared by both steps: loadData fills it, the ask command writes its reply into it, and
	 * getOperative returns its operative.
	 */
	AvoidRefundReceiptAskConfirmationBag askBag = 
		new AvoidRefundReceiptAskConfirmationBag();
	@Extra
	ReceiptEntity receipt;
	@StringRes 
	String activity_myreceipts_title;
    @StringRes 
    String fragment_avoidrefundreceipt_title;
    @StringRes 
    String fragment_avoidrefundreceipt_asktitle1;
    @StringRes 
    String fragment_avoidrefundreceipt_asktitle2;
    @StringRes 
    String fragment_avoidrefundreceipt_confirm;
	@StringRes
	String fragment_avoidrefundreceipt_amount;
    @StringRes
    String fragment_avoidrefundreceipt_account;
    @StringRes
    String fragment_avoidrefundreceipt_date;
    @StringRes
    String fragment_avoidrefundreceipt_issuer;
    @StringRes
    String fragment_avoidrefundreceipt_holder;
    @StringRes
    String fragment_avoidrefundreceipt_reference;
    @StringRes
    String fragment_avoidrefundreceipt_concept;
    @StringRes
    String fragment_avoidrefundreceipt_issuerid;
    @StringRes
    String fragment_avoidrefundreceipt_information;
    @StringRes
    String fragment_avoidrefundreceipt_reason;
    @StringRes
    String fragment_avoidrefundreceipt_price;
    @StringRes
    String reason_disagreement;
    @StringRes
    String reason_error;
    @StringRes
    String undefined;
    @ViewById
    ProcessIndicatorComponent indicator;
	@Bean
	AvoidRefundReceiptAskConfirmationCommand askCommand;
	AskConfirmationFragment askFragment;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}

	@Override
	public void loadData() {
		askBag.setReceipt(receipt);
		// Example: for a last receipt, the ask name is "avoidRefundLastReceiptAskConfirmation" and
		// the confirm name is "avoidRefundLastReceipt". Any other receipt uses the Next names.
		if (receipt.isLastReceipt()) {
			askBag.setStrAsk("avoidRefundLastReceiptAskConfirmation");
			askBag.setStrConfirm("avoidRefundLastReceipt");
			
		} else {
			askBag.setStrAsk("avoidRefundNextReceiptAskConfirmation");
			askBag.setStrConfirm("avoidRefundNextReceipt");
		}
		Log.d("avoid refund ask", askBag.getStrAsk());
		askCommand.inData = askBag;
		askCommand.outData = askBag;	
		askCommand.callerDelegate = this;	
		askCommand.execute();
	}

	@AfterViews
	void setIndicator() {
		// Step one of two, which responseOk sets again on the ask reply and moves to two on the
		// confirmation.
		indicator.setTitleAndDots(fragment_avoidrefundreceipt_title, 1, 2);
	}

	@Override
	protected void updateView() {
		
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		// Replies with any other command name are ignored.
		if (cre.getCommandName().equals("AvoidRefundReceiptAskConfirmation")) {
			// Eleven label/value rows, in the order the summary shows them.
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			data.add(new TwoString(fragment_avoidrefundreceipt_account, askBag.getAccount()));
			data.add(new TwoString(fragment_avoidrefundreceipt_amount,
					RCBFormatter.moneyToString(askBag.getAmount())));
			data.add(new TwoString(fragment_avoidrefundreceipt_date,
					RCBFormatter.formatEndDate(askBag.getDate(), undefined)));
			data.add(new TwoString(fragment_avoidrefundreceipt_issuer, askBag.getIssuer()));
			data.add(new TwoString(fragment_avoidrefundreceipt_holder, askBag.getHolder()));
			data.add(new TwoString(fragment_avoidrefundreceipt_reference, askBag.getReference()));
			data.add(new TwoString(fragment_avoidrefundreceipt_concept, askBag.getConcept()));
			data.add(new TwoString(fragment_avoidrefundreceipt_issuerid, askBag.getIssuerid()));
			data.add(new TwoString(fragment_avoidrefundreceipt_information, askBag.getInformation()));
			// getReasonDescription receives the reason together with the error and disagreement
			// strings.
			data.add(new TwoString(fragment_avoidrefundreceipt_reason, RCBFormatter.getReasonDescription(
					askBag.getReason(), reason_error, reason_disagreement)));
			data.add(new TwoString(fragment_avoidrefundreceipt_price, RCBFormatter.moneyToString(askBag.getPrice())));
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Kept in a field so that the later "Operative" reply can detach it.
			askFragment = AskConfirmationFragment_.builder()
					.firstTitle(fragment_avoidrefundreceipt_asktitle1)
					.data(data)
					.secondTitle(fragment_avoidrefundreceipt_asktitle2)
					.operative(askBag.getOperative())
					.build();
			transaction.add(R.id.fragmentContainer, askFragment);
			transaction.commit();
			indicator.setTitleAndDots(fragment_avoidrefundreceipt_title, 1, 2);
			// Set after the fragment is built, so a later run of this operative uses the confirm
			// name instead of the ask name.
			askBag.getOperative().setCommandName(askBag.getStrConfirm());
		} else if (cre.getCommandName().equals("Operative")) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Depends on the ask reply having come first, since askFragment is set only there.
			transaction.detach(askFragment);
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder()
					.message(fragment_avoidrefundreceipt_confirm).build();
			transaction.add(R.id.fragmentContainer, ocf);
			transaction.commit();
			indicator.setTitleAndDots(fragment_avoidrefundreceipt_title, 2, 2);
			// Marks the list this receipt came from for refresh, named by its class name string.
			if (receipt.isLastReceipt()) {
				refreshHelper.addScreenToRefresh("LastReceiptsFragment_");
			} else {
				refreshHelper.addScreenToRefresh("NextReceiptsFragment_");
			}
			// Tells the parent class that the operation has finished.
			setOperativeCompleted(true);
		}
	}

	@Override
	protected OperativeEntity getOperative() {
		return askBag.getOperative();
	}
}
