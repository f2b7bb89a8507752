/*
 * Runs a two-step cancellation of an unpaid order. loadData sends the ask-confirmation command,
 * which fills askBag from the entity extra. responseOk then branches on the command name reported
 * back: "CancelUnpaidOrderAskConfirmation" shows a confirmation fragment built from askBag and
 * entity, and "Operative" replaces it with the result fragment and marks the operative complete.
 * askBag is shared by the command, the fragment and getOperative, so the same instance serves the
 * whole flow.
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
import es.telsania.rbxicon.model.commandbags.CancelUnpaidOrderAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidDetailBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.CancelUnpaidOrderAskConfirmationCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_operative)
public class CancelUnpaidOrderActivity extends OperativeActivity {
	
	/**
	 * Result code handed to setResult in operativeFinished, so the caller receives 1.
	 */
	private static int CODE = 1;

	@ViewById
	ProcessIndicatorComponent indicator;

	@Bean
	CancelUnpaidOrderAskConfirmationCommand askCommand;
	@Extra
	PaidAndUnpaidDetailBag entity;

	/**
	 * Created once with the activity. The ask command writes its response into this bag, and
	 * responseOk and getOperative read from it afterwards.
	 */
	CancelUnpaidOrderAskConfirmationBag askBag = new CancelUnpaidOrderAskConfirmationBag();
	/**
	 * Assigned only in the ask-confirmation branch and detached in the "Operative" branch, so that
	 * branch relies on the ask step having run first.
	 */
	AskConfirmationFragment askFragment;

	@StringRes
	String activity_myreceipts_title, fragment_cancelunpaidorder_account,
			fragment_cancelunpaidorder_confirm,
			fragment_cancelunpaidorder_issuer,
			fragment_cancelunpaidorder_reference,
			fragment_cancelunpaidorder_title, fragment_cancelunpaidorder_text,
			fragment_cancelunpaidorder_title1,
			fragment_cancelunpaidorder_title2;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;

	}

	@AfterViews
	void setIndicator() {
		// Marks step 1 of the 2-step indicator.
		indicator.setTitleAndDots(fragment_cancelunpaidorder_title, 1, 2);
	}

	@Override
	public void loadData() {
		// Inputs, output bag and delegate are wired before execute so that the response reaches
		// this activity's responseOk and lands in askBag.
		askCommand.inData = entity;
		askCommand.outData = askBag;
		askCommand.callerDelegate = this;
		askCommand.execute();
	}

	@Override
	protected void updateView() {
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		if (cre.getCommandName().equals(
				"CancelUnpaidOrderAskConfirmation")) {
			// Label/value rows for the confirmation screen: account and reference come from the
			// command's response in askBag, while issuer comes from the entity passed in as an
			// extra.
			ArrayList<TwoString> data = new ArrayList<TwoString>();
			data.add(new TwoString(fragment_cancelunpaidorder_account, askBag
					.getAccount()));
			data.add(new TwoString(fragment_cancelunpaidorder_issuer, entity
					.getIssuer()));
			data.add(new TwoString(fragment_cancelunpaidorder_reference,
					askBag.getReference()));
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			askFragment = AskConfirmationFragment_.builder().previousTitle(
					fragment_cancelunpaidorder_text).firstTitle(
					fragment_cancelunpaidorder_title1).data(data).secondTitle(
					fragment_cancelunpaidorder_title2)
					.operative(askBag.getOperative())
					.build();
			transaction.add(R.id.fragmentContainer, askFragment);
			transaction.commit();
			// Still step 1 of 2 while the user has not yet confirmed.
			indicator.setTitleAndDots(fragment_cancelunpaidorder_title, 1, 2);
			// Renames the command on askBag's operative, the same object that getOperative returns
			// and that was handed to the fragment builder above.
			askBag.getOperative().setCommandName("cancelPayOrder");
		} else if (cre.getCommandName().equals("Operative")) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Detached rather than removed, so the ask fragment stays known to the fragment
			// manager.
			transaction.detach(askFragment);
			OperativeConfirmationFragment ocf = OperativeConfirmationFragment_
					.builder()
					.message(fragment_cancelunpaidorder_confirm)
					.cancelling("cancelando")
					.build();
			transaction.add(R.id.fragmentContainer, ocf);
			transaction.commit();
			indicator.setTitleAndDots(fragment_cancelunpaidorder_title, 2, 2);
			// Flags completion and queues the paid/unpaid orders list screen to be refreshed.
			this.setOperativeCompleted(true);
			refreshHelper.addScreenToRefresh("PaidAndUnpaidOrdersActivity_");
		}
	}

	@Override
	protected OperativeEntity getOperative() {
		return askBag.getOperative();
	}

	public void operativeFinished() {
		// Reports result code 1 to the caller before closing.
		setResult(CODE);
		finish();
	}

}
