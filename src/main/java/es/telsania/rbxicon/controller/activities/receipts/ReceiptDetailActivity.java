/*
 * Shows the detail of a receipt in two tabs, its data and its direct-debit details, each held by a
 * fragment swapped into one container. loadData seeds a new model with the receipt passed as an
 * extra and runs the detail command, and updateView runs that command again whenever it is not
 * already executing before setting up the tabs and the visible fragment. responseOk refreshes the
 * data fragment, rebuilds the actionbar operations for the selected tab and hands the issuer to
 * the contextual menu. Leaving through back or finishReceiptDetailActivity returns the receipt's
 * list position and a viewed flag to the caller.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.app.Activity;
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

@EActivity(R.layout.activity_receiptdetail)
public class ReceiptDetailActivity extends RCBActivity implements ReceiptDetailActivityInterface, TabComponentListener, CommandResponseDelegate {

	@InstanceState
	ReceiptDetailActivityModel model;

	@Extra
	ReceiptEntity receipt;
	
	/**
	 * Passed back unchanged in the result so the caller can find the row that was opened.
	 */
	@Extra
	int receiptPosition;

	@Bean
	ReceiptDetailCommand command;

	@StringRes
	String activity_receiptdetail_title;

	@StringRes
	String activity_receiptdetail_receiptdatatab;

	@StringRes
	String activity_receiptdetail_receiptdomiciliationtab;

	@ViewById
	TabTabComponent tabs;

	ReceiptDataFragment dataFragment;
	ReceiptDomiciliationFragment domFragment;
	Fragment currentFragment;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_receiptdetail_title;
		actionbarHomeBack = true;
		actionbarContextualMenu = true;
		if(operatives.isEmpty()){
			actionbarIcon0 = 0;
		}else{
			actionbarIcon0 = 2;
		}
		actionbarIcon1 = 1;
	}

	@Override
	protected void loadData() {
		if (model == null) {
			model = new ReceiptDetailActivityModel();
			model.getCommandModel().setReceipt(receipt);
			command.inData = model.getCommandModel();
			command.outData = model.getCommandModel();
			command.callerDelegate = this;
			// Cleared before each run so isResponseOk reports false until this run's response
			// arrives.
			responseOk = false;
			command.execute();
		}

	}

	@Override
	protected void updateView() {
		
		// Skipped while the run started in loadData is still in flight, so two requests do not
		// overlap; otherwise, as after recreation with a restored model, the detail is fetched
		// again.
		if( command!=null && !command.isExecuting()){
			command.inData = model.getCommandModel();
			command.outData = model.getCommandModel();
			command.callerDelegate = this;
			responseOk = false;
			command.execute();		
		}

		tabs.setListener(this);

		tabs.setTabText(0, activity_receiptdetail_receiptdatatab);
		tabs.setTabText(1, activity_receiptdetail_receiptdomiciliationtab);

		tabs.setTabSelected(model.getSelectedTab());

		setCurrentFragment();
	}

	void setCurrentFragment() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Detaching rather than removing keeps the previous fragment in the manager so it can be
		// reattached when its tab is selected again.
		if (currentFragment != null) {
			ft.detach(currentFragment);
		}

		switch (model.getSelectedTab()) {
		case 0: // Datos del recibo

			if (dataFragment == null) {
				// After recreation the field is null but the manager may still hold the fragment,
				// so it is looked up by tag before a new one is created.
				dataFragment = (ReceiptDataFragment) fm.findFragmentByTag("receiptDataFragment");
			}
			if (dataFragment == null) {
				dataFragment = ReceiptDataFragment_.builder().build();
				ft.add(R.id.fragmentContainer, dataFragment, "receiptDataFragment");
			} else {
				ft.attach(dataFragment);
			}
			currentFragment = dataFragment;

			break;

		case 1: // Domiciliacion
			if (domFragment == null) {
				domFragment = (ReceiptDomiciliationFragment) fm.findFragmentByTag("receiptDomiciliationFragment");
			}
			if (domFragment == null) {
				// The receipt is given to the fragment only when it is first built; later attaches
				// reuse that instance as it is.
				domFragment = ReceiptDomiciliationFragment_.builder().receipt(model.getCommandModel().getReceipt()).build();
				ft.add(R.id.fragmentContainer, domFragment, "receiptDomiciliationFragment");
			} else {
				ft.attach(domFragment);
			}
			currentFragment = domFragment;
			break;
		}

		// Lets the swap commit even after the activity state has been saved, at the cost of the
		// change not being kept in that saved state.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Handles the click events on tabs
	 */
	@Override
	public void onTabClicked(int tabId) {
		
		model.setSelectedTab(tabId);
		setCurrentFragment();
		setReceiptOperatives();		
	}

	private boolean responseOk = false;
	
	@Override
	public void responseOk(CommandResponseEvent cre) {

		if (dataFragment != null) {
			// Set only when the data fragment exists, so a response that arrives before that
			// fragment is first shown leaves isResponseOk false.
			responseOk = true;
			dataFragment.updateView();
		}
		
		setReceiptOperatives();
		
		// The issuer sent to the contextual menu is built from the id and name held in the receipt
		// the command returned.
		IssuerEntity issuer = new IssuerEntity();
		issuer.setIssuerId(model.getCommandModel().getReceipt().getIssuerId());
		issuer.setIssuerName(model.getCommandModel().getReceipt().getIssuer());
		setIssuerToContextualMenu(issuer);
	}

	public ReceiptDetailActivityModel getModel() {
		return model;
	}

	@Override
	public ReceiptEntity getReceipt() {
		return model.getCommandModel().getReceipt();
	}
	
	private void setReceiptOperatives(){
		
		setReceiptToContextualMenu(model.getCommandModel().getReceipt());
		
		// Tab 0 shows the receipt's operations as they are; on any other tab the code "E05" is
		// placed first, ahead of them.
		if(model.getSelectedTab() == 0){
			setOperatives(model.getCommandModel().getReceiptOperatives());	
		}else{
			ArrayList<String> ops = new ArrayList<String>();
			ops.add("E05");
			ops.addAll(model.getCommandModel().getReceiptOperatives());
			setOperatives(ops);
		}		
		
		if(operatives.isEmpty()){
			actionbarIcon0 = 0;
		}else{
			actionbarIcon0 = 2;
		}
		// The actionbar is configured again so the new operation list and icon value take effect.
		super.configureActionbar();
	}
	
	public void finishReceiptDetailActivity(){
		Intent returnIntent = new Intent();
		returnIntent.putExtra("receiptPosition", receiptPosition);
		// Returns the receipt's own viewed value, whereas onBackPressed always returns "S".
		returnIntent.putExtra("isViewed", getReceipt().getViewed());
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		
		Intent returnIntent = new Intent();
		returnIntent.putExtra("receiptPosition", receiptPosition);
		returnIntent.putExtra("isViewed", "S");
		setResult(Activity.RESULT_OK, returnIntent);
		super.onBackPressed();
	}
	
	public boolean isResponseOk() {
		return responseOk;
	}
	
}
