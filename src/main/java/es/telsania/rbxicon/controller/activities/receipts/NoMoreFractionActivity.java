/*
 * Runs a two-step operative over a fraction order: fetch the details to confirm, then show the
 * confirmation once the operative succeeds. loadData hands the bag and the order entity to the ask
 * command, with askBag as its output; responseOk then lists account, issuer, holder, reference and
 * issuer id in an ask-confirmation fragment at step 1 of 2. A later reply named Operative swaps
 * that fragment for the confirmation fragment, sets step 2 of 2, marks the operative completed and
 * queues the fraction order detail screen for refresh. Replies with any other name do nothing.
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
import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.commandbags.NoMoreFractionAskConfirmationBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.commands.NoMoreFractionAskConfirmationCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

import java.util.ArrayList;

/**
 * Uses the shared operative layout, whose fragmentContainer holds the step fragments and whose
 * indicator shows progress.
 */
@EActivity(R.layout.activity_operative)
public class NoMoreFractionActivity extends OperativeActivity {

	//comandos
	@Bean NoMoreFractionAskConfirmationCommand askCommand;
	
	//fragment
	AskConfirmationFragment askFragment;
	
	//external data
	@Extra FractionOrderDetailBag bag;
	@Extra FractionOrderEntity entity;
	
	//language fields
	@StringRes String activity_myreceipts_title;
	@StringRes String fragment_nomorefraction_title;
	@StringRes String fragment_nomorefraction_asktitle1;
	@StringRes String fragment_nomorefraction_asktitle2;
	@StringRes String fragment_nomorefraction_issuer;
	@StringRes String fragment_nomorefraction_account;
	@StringRes String fragment_nomorefraction_reference;
	@StringRes String fragment_nomorefraction_issuerid;
	@StringRes String fragment_nomorefraction_holder;
	@StringRes String fragment_nomorefraction_state;
	@StringRes String fragment_nomorefraction_confirm;
	
	@ViewById ProcessIndicatorComponent indicator;
	
	//data
	NoMoreFractionAskConfirmationBag askBag = new NoMoreFractionAskConfirmationBag();
	
	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
    	actionbarHomeBack = true;
		actionbarIcon0 = 1; //help
	}
	
    @Override
	public void loadData() {
    	// The bag is set apart from inData, which carries the order entity; outData is askBag,
    	// read in responseOk.
    	askCommand.bag = bag;
		// execute the query
		askCommand.inData = entity;
		askCommand.outData = askBag;
		askCommand.callerDelegate = NoMoreFractionActivity.this;
		askCommand.execute();
	}
    
    /**
     * Shows step 1 of 2 as soon as the views exist, before any reply arrives.
     */
    @AfterViews
    void setIndicator(){
    	indicator.setTitleAndDots(fragment_nomorefraction_title,1, 2);
    }
	
    @Override
	protected void updateView() {
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		// Each reply is routed by its command name.
		if (cre.getCommandName().equals("NoMoreFractionAskConfirmation")) {
		    // Fill the elements on the AskConfirmationFragment
			ArrayList<TwoString> data = new ArrayList<TwoString>();
		    data.add(new TwoString(fragment_nomorefraction_account, askBag.getAccount()));
		    data.add(new TwoString(fragment_nomorefraction_issuer, askBag.getIssuer()));
		    data.add(new TwoString(fragment_nomorefraction_holder, askBag.getHolder()));
		    data.add(new TwoString(fragment_nomorefraction_reference, askBag.getReference()));
		    data.add(new TwoString(fragment_nomorefraction_issuerid, askBag.getIssuerid()));
		    FragmentManager fragmentManager = getSupportFragmentManager();
		    FragmentTransaction transaction = fragmentManager.beginTransaction();
		    askFragment = AskConfirmationFragment_.builder()
		    		.firstTitle(fragment_nomorefraction_asktitle1)
		    		.data(data).operative(askBag.getOperative())
		    		.secondTitle(fragment_nomorefraction_asktitle2)
		    		.build();
		    transaction.add(R.id.fragmentContainer, askFragment);
		    transaction.commit();
		    indicator.setTitleAndDots(fragment_nomorefraction_title,1, 2);
		    // From here the operative that getOperative returns carries this command name.
		    askBag.getOperative().setCommandName("noMoreFraction");
	    } else if (cre.getCommandName().equals("Operative")) {
		    // show the operative confirmation fragment
		    FragmentManager fragmentManager = getSupportFragmentManager();
		    FragmentTransaction transaction = fragmentManager.beginTransaction();
		    // Relies on askFragment from the earlier ask reply; it is detached rather than
		    // removed, so the instance stays in the fragment manager.
		    transaction.detach(askFragment);
		    OperativeConfirmationFragment ocf = OperativeConfirmationFragment_.builder().message(fragment_nomorefraction_confirm).build();
		    transaction.add(R.id.fragmentContainer, ocf);
		    transaction.commit();
		    indicator.setTitleAndDots(fragment_nomorefraction_title,2, 2);
		    // Marks the operative done and queues the fraction order detail screen, named by its
		    // class, for refresh.
		    setOperativeCompleted(true);
	    	// refresh del fraction order
    		refreshHelper.addScreenToRefresh("FractionOrderDetailActivity_");
	    }
	}

	/**
	 * Returns the operative held by askBag.
	 */
	@Override
	protected OperativeEntity getOperative() {
		return askBag.getOperative();
	}
}
