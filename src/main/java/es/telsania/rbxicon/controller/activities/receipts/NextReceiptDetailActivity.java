/*
 * Shows one receipt in two tabs, receipt data and domiciliation, and keeps the action bar and
 * contextual menu in step with the selected tab. loadData builds the screen model from the receipt
 * extra on first creation and runs the receipt detail command, with one command model object as
 * both its input and its output. updateView runs the command again when none is executing, labels
 * the tabs, and shows the fragment for the stored tab. When a reply arrives, responseOk refreshes
 * whichever tab-0 data fragment exists and then rebuilds the operatives, the first action bar icon
 * and the contextual menu entries.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.fragments.receipts.NextReceiptDataFragment;
import es.telsania.rbxicon.controller.fragments.receipts.NextReceiptDataFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.ReceiptDataFragment;
import es.telsania.rbxicon.controller.fragments.receipts.ReceiptDataFragment_;
import es.telsania.rbxicon.controller.fragments.receipts.ReceiptDomiciliationFragment;
import es.telsania.rbxicon.controller.fragments.receipts.ReceiptDomiciliationFragment_;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.screens.ReceiptDetailActivityModel;
import es.telsania.rbxicon.services.commands.ReceiptDetailCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

import java.util.ArrayList;

/**
 * The fragment fields are plain fields, so setCurrentFragment builds each one on first use; only
 * model is kept across recreation.
 */
@EActivity(R.layout.activity_nextreceiptdetail)
public class NextReceiptDetailActivity extends RCBActivity implements ReceiptDetailActivityInterface, TabComponentListener, CommandResponseDelegate {
    
    @ViewById
    TabTabComponent tabs;
	
	/**
	 * Null until loadData first runs; because it is saved as instance state, a restored activity
	 * skips the first-run block in loadData.
	 */
	@InstanceState
	ReceiptDetailActivityModel model;
	
	NextReceiptDataFragment dataFragment;
	ReceiptDataFragment receiptdataFragment;
	ReceiptDomiciliationFragment domFragment;
	/**
	 * The fragment now attached to the container; setCurrentFragment detaches it before attaching
	 * or adding the next one.
	 */
	Fragment currentFragment;
	//external data
	@Extra ReceiptEntity receipt;
	/**
	 * Sent back unchanged in the result intent by finishReceiptDetailActivity.
	 */
	@Extra int receiptPosition;
	
	@StringRes String activity_receiptdetail_title;
	@StringRes String activity_receiptdetail_receiptdatatab;
	@StringRes String activity_nextreceiptdetail_receiptdatatab;
	@StringRes String activity_receiptdetail_receiptdomiciliationtab;
	@StringRes String activity_nextreceiptdetail_title;
	
	//comandos
	@Bean ReceiptDetailCommand command;
	
	/**
	 * Set to true only in responseOk, and only when a tab-0 fragment exists to refresh; every new
	 * command run resets it to false. Read through isResponseOk.
	 */
	private boolean responseOk = false;
	
    @Override
	protected void configurationParams() {
		actionbarTitle = activity_nextreceiptdetail_title;
    	actionbarHomeBack = true;
		actionbarContextualMenu = true;
		if(operatives.isEmpty()){
			actionbarIcon0 = 0;
		} else {
			actionbarIcon0 = 2; //contextualmenu
		}
		actionbarIcon1 = 1; //help
	}
    
    @Override
	protected void loadData() {
    	// Only the first creation builds the model and fires the command; with a restored model
    	// this whole block is skipped.
    	if(model == null){
			model = new ReceiptDetailActivityModel();
			model.getCommandModel().setReceipt(receipt);
			
			responseOk = false;
			// execute the query
			command.inData = model.getCommandModel();
			// Input and output point at the same command model object, which also holds the
			// receipt and operatives the view reads.
			command.outData = model.getCommandModel();
			// The activity is the delegate, so a successful reply comes back through responseOk.
			command.callerDelegate = NextReceiptDetailActivity.this;
			command.execute();
		}
	}
	
    @Override
	protected void updateView() {
		// isExecuting stops a second concurrent run, such as when loadData has just started one;
		// the null check covers a missing bean.
		if(command!=null && !command.isExecuting()){
			responseOk = false;
			// execute the query
			command.inData = model.getCommandModel();
			command.outData = model.getCommandModel();
			command.callerDelegate = NextReceiptDetailActivity.this;
			command.execute();
		}
		tabs.setListener(NextReceiptDetailActivity.this);
	    if("I".equals(receipt.getType()) || "G".equals(receipt.getType())){
	    	tabs.setTabText(0, activity_receiptdetail_receiptdatatab);
			actionbarTitle = activity_receiptdetail_title;
		} else {
			tabs.setTabText(0, activity_nextreceiptdetail_receiptdatatab);
		}
	    
	    tabs.setTabText(1, activity_receiptdetail_receiptdomiciliationtab);
	   
	    // Restores the stored tab (0 data, 1 domiciliation) before the fragment and operatives are
	    // derived from it.
	    tabs.setTabSelected(model.getSelectedTab());
	    setCurrentFragment();
	    setReceiptOperatives();
	}
    
    /**
     * Detaches the current fragment and shows the one for the selected tab in a single
     * transaction, adding each fragment on its first visit and reattaching the same instance
     * afterwards. A tab other than 0 or 1 only detaches.
     */
    void setCurrentFragment(){
		// prepare the fragment-to-show
    	FragmentManager fragmentManager = getSupportFragmentManager();
	    FragmentTransaction transaction = fragmentManager.beginTransaction();
	    if(currentFragment != null){
	    	transaction.detach(currentFragment);
	    }
	    
	    switch(model.getSelectedTab()){
	    	case 0:
	   	    	// The receipt type picks which of the two tab-0 fragments is built, so for a fixed
	   	    	// type only that one is ever non-null and reattached below.
	   	    	if(dataFragment == null && receiptdataFragment == null){
	   	    		// receipts of type I or G use the generic receipt data fragment
	   	    		if("I".equals(receipt.getType()) || "G".equals(receipt.getType())){
	   	    			receiptdataFragment = ReceiptDataFragment_.builder().build();
	   	    			transaction.add(R.id.fragmentContainer, receiptdataFragment);
	   	    		} else {
	   	    			dataFragment = NextReceiptDataFragment_.builder().build();
	   	    			transaction.add(R.id.fragmentContainer, dataFragment);
	   	    		}
	   	    	} else {
	   	    		if("I".equals(receipt.getType()) || "G".equals(receipt.getType())){
	   	    			transaction.attach(receiptdataFragment);
	   	    		} else {
	   	    			transaction.attach(dataFragment);
	   	    		}
	   	    	}
	    		
	    		if("I".equals(receipt.getType()) || "G".equals(receipt.getType())){
		    		currentFragment = receiptdataFragment;
	    		} else {
		    		currentFragment = dataFragment;
	    		}
		    	break;
	    	case 1:
	   	    	if(domFragment == null){
	   	    		// Takes the receipt held by the command model rather than the receipt extra.
	   	    		domFragment = ReceiptDomiciliationFragment_.builder().receipt(model.getCommandModel().getReceipt()).build();
	   	    		transaction.add(R.id.fragmentContainer, domFragment);
	   	    	} else {
	   	    		transaction.attach(domFragment);
	   	    	}
	    		currentFragment = domFragment;
	    		break;
	    }
	    // commitAllowingStateLoss lets this run even after the activity state has been saved, at
	    // the cost of the change being lost if the activity is later restored.
	    transaction.commitAllowingStateLoss();
	}
    
    /**
     * Tab 0 uses the receipt operatives alone; any other tab uses E05 followed by them. The
     * receipt is passed to the contextual menu before the list.
     */
    private void setReceiptOperatives(){
		setReceiptToContextualMenu(model.getCommandModel().getReceipt());
		if (model.getSelectedTab() == 0){
			setOperatives(model.getCommandModel().getReceiptOperatives());
		} else {
			ArrayList<String> ops = new ArrayList<String>();
			ops.add("E05");
			ops.addAll(model.getCommandModel().getReceiptOperatives());
			setOperatives(ops);
		}
	}

	/**
	 * Follows the same steps as the end of updateView, then recomputes the first icon from the new
	 * tab's operatives so that configureActionbar redraws it.
	 */
	@Override
	public void onTabClicked(int tabId) {
		model.setSelectedTab(tabId);
		setCurrentFragment();
		setReceiptOperatives();
		if(operatives.isEmpty()){
			actionbarIcon0 = 0;
		} else {
			actionbarIcon0 = 2; //contextualmenu
		}
		super.configureActionbar();
	}
	
	@Override
	public void responseOk(CommandResponseEvent cre) {		
		model.getCommandModel().getReceipt().setTypeNextLast("Next"); //se lo hemos enviado como next
		//refrescar los fragments
		if (dataFragment != null) {
			responseOk = true;
			dataFragment.updateView();
		}
		if (receiptdataFragment != null){
			responseOk = true;
			receiptdataFragment.updateView();
		}
		setReceiptOperatives();
		// The icon depends on the operatives the reply has just set, as on a tab click.
		actionbarIcon0 = operatives.isEmpty() ? 0 : 2;
		super.configureActionbar();
		setReceiptToContextualMenu(model.getCommandModel().getReceipt());
		
		// Only the issuer id and name are copied from the receipt into the issuer handed to the
		// menu.
		IssuerEntity issuer = new IssuerEntity();
		issuer.setIssuerId(model.getCommandModel().getReceipt().getIssuerId());
		issuer.setIssuerName(model.getCommandModel().getReceipt().getIssuer());
		setIssuerToContextualMenu(issuer);
	}
	
	public ReceiptDetailActivityModel getModel() {
		return model;
	}
	
	@Override
    public ReceiptEntity getReceipt(){
    	return model.getCommandModel().getReceipt();
    }
	
	/**
	 * Always returns RESULT_OK with the position extra and the viewed flag of the command model's
	 * receipt.
	 */
	public void finishReceiptDetailActivity(){
	    Intent returnIntent = new Intent();
	    returnIntent.putExtra("receiptPosition",receiptPosition);
	    returnIntent.putExtra("isViewed",getReceipt().getViewed());
	    setResult(RESULT_OK,returnIntent);
	    finish();
	}
    
    /**
     * Back goes through the same result path as an explicit finish, so the caller still gets the
     * position and the viewed flag.
     */
    @Override
    public void onBackPressed() {
    	finishReceiptDetailActivity();
    }

	public boolean isResponseOk() {
		return responseOk;
	}

}
