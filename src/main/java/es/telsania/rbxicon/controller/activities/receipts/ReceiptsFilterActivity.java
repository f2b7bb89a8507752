/*
 * Lets the user build a receipt search filter from a state, account, issuer and category spinner
 * plus amount and date ranges, then opens the results screen with it. On first creation, with no
 * model restored, loadData starts three list commands that write into the model's bags and report
 * back to this activity. Each successful response calls updateView, which fills any spinner whose
 * bag is ready and whose list is still empty. applyFilter copies the chosen values into
 * model.receiptfilterbag, starts ReceiptsFilteredResultsActivity_ with it and closes this screen.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.util.Log;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CategoryEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.screens.ReceiptsFilterModel;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand;
import es.telsania.rbxicon.services.commands.CategoriesSearchListCommand;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand;
import es.telsania.rbxicon.utils.Checker;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.AmountFilterComponent;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.component_receiptfilter)
public class ReceiptsFilterActivity extends RCBActivity {
	
	@ViewById
	ListSelectorComponent statefilter;
	@ViewById
	ListSelectorComponent accountfilter;
	@ViewById
	ListSelectorComponent issuerfilter;
	@ViewById
	ListSelectorComponent categoryfilter;
	@ViewById
	AmountFilterComponent amountfilter;
	@ViewById
	DateFilterComponent datefilter;
	@InstanceState
	ReceiptsFilterModel model;
	@StringRes
	String component_statefilter_hint;
	@StringRes
	String component_accountfilter_hint;
	@StringRes
	String component_issuerfilter_hint;
	@StringRes
	String component_categoryfilter_hint;
	@StringRes
	String state_payed;
	@StringRes
	String state_returned;
	@StringRes
	String state_waiting;
	/**
	 * Each list is what a spinner shows, with the hint at index 0, so spinner position p maps to
	 * bag item p - 1.
	 */
	private List<String> issuerslist;
	private List<String> accountslist;
	private List<String> categorieslist;
	private List<String> stateslist;
	/**
	 * When true, the waiting state is not offered, and the flag is passed on to the results
	 * screen.
	 */
	@Extra
	Boolean last;
	@Extra
	String commandName;
	
	
	@Bean
	IssuersSummaryListCommand issuerscommand;
	@Bean
	CategoriesSearchListCommand categoriescommand;
	@Bean
	AccountsSearchListCommand accountscommand;

	
	
	@Override
	protected void configurationParams() {


	}

	@Override
	protected void configureActionbar() {
		
	}

	@Override
	protected void loadData() {
		
		issuerslist = new ArrayList<String>();
		accountslist = new ArrayList<String>();
		categorieslist = new ArrayList<String>();
		stateslist = new ArrayList<String>();
		stateslist.add(component_statefilter_hint);
		stateslist.add(state_payed);
		stateslist.add(state_returned);
		// With last false the state spinner gets four entries: hint, payed, returned, waiting.
		// With last true it gets three.
		if (!last) {
		stateslist.add(state_waiting);
		}
		
		// A restored model already holds the fetched bags, so the commands only run when no model
		// came back from saved state.
		if (model == null) {
			
			this.model = new ReceiptsFilterModel();
			
			// The issuers and accounts commands read from and write to the same bag; the
			// categories command is given only an output bag.
			issuerscommand.inData = model.issuersbag;
			issuerscommand.outData = model.issuersbag;
			issuerscommand.callerDelegate = this;
			issuerscommand.execute();
			
			accountscommand.inData = model.accountsbag;
			accountscommand.outData = model.accountsbag;
			accountscommand.callerDelegate = this;
			accountscommand.execute();
			
			categoriescommand.outData = model.categoriesbag;
			categoriescommand.callerDelegate = this;
			categoriescommand.execute();
			
			model.commandName = commandName;

		}
	}

	@Override
	protected void updateView() {
		
		statefilter.setItemslist(stateslist);
		statefilter.addItemsOnSpinner();

			
			// updateView runs after each command response, so the empty-list check fills each
			// spinner once and the ready flag skips bags whose command has not finished. If the
			// bag's list is null, the hint is still added, and that spinner is never filled on
			// later calls.
			if (issuerslist.isEmpty() && model.issuersbag.getDataReadyIssuers()) {
				issuerslist.add(component_issuerfilter_hint);
				if (model.issuersbag.getIssuers() != null) {
					for (int i = 0; i < model.issuersbag.getIssuers().size(); i++) {
						issuerslist.add(model.issuersbag.getIssuers().get(i)
								.getIssuerName());
					}
					issuerfilter.setItemslist(issuerslist);
					issuerfilter.addItemsOnSpinner();
				}
			}
			
			if (accountslist.isEmpty() && model.accountsbag.isDataReadyAccounts()) {
				accountslist.add(component_accountfilter_hint);
				if (model.accountsbag.getAccounts() != null) {
					for (int i = 0; i < model.accountsbag.getAccounts().size(); i++) {
						accountslist.add(model.accountsbag.getAccounts().get(i)
								.getFormattedAccountNumber());
					}
					accountfilter.setItemslist(accountslist);
					accountfilter.addItemsOnSpinner();
					Log.d("ReceiptsFilterActivity", "model.accountsbag.getAccounts().size(): "+model.accountsbag.getAccounts().size());

				}
			}
			
			if (categorieslist.isEmpty() && model.categoriesbag.isDataReadyCategories()) {
				categorieslist.add(component_categoryfilter_hint);
				if (model.categoriesbag.getCategories() != null) {
					for (int i = 0; i < model.categoriesbag.getCategories().size(); i++) {
						categorieslist.add(model.categoriesbag.getCategories()
								.get(i).getName());
					}
					categoryfilter.setItemslist(categorieslist);
					categoryfilter.addItemsOnSpinner();
				}
			}
			

		
		
		
		
	}
	
	/**
	 * Each successful command response leads here, so with three commands the spinners fill in
	 * whatever order the responses arrive.
	 */
	@Override
	protected void	responseOk(CommandResponseEvent cre) {
		updateView();
	}
	
	
	@Click(R.id.filterbutton)
	public void applyFilter() {
		
		// If the amount range is rejected, nothing is stored and the screen stays open.
		if(Checker.isValidAmount(amountfilter.getFromamount(),amountfilter.getToamount())) {
			
			CustomDate tmpDate = datefilter.getDatefrom();
			
			// A date that is not valid is stored as an empty string rather than a formatted date.
			String tmpStr = "";
			
			if (tmpDate.isBoolIsValidDate()) {
				tmpStr = RCBFormatter.formatDate(tmpDate);
			}
			model.receiptfilterbag.setInitialDate(tmpStr);
		
			tmpDate = datefilter.getDateto();
			
			tmpStr = "";
			
			if (tmpDate.isBoolIsValidDate()) {
				tmpStr = RCBFormatter.formatDate(tmpDate);
			}
			model.receiptfilterbag.setFinalDate(tmpStr);;
		
		
		// A bound is set only when it is above zero; otherwise the bag keeps whatever amount it
		// already held.
		if (amountfilter.getFromamount().getAmount() > 0) {
			model.receiptfilterbag.setAmountMin(RCBFormatter.valueToString(amountfilter.getFromamount().getAmount()));
		}
		if (amountfilter.getToamount().getAmount() > 0) {
			model.receiptfilterbag.setAmountMax(RCBFormatter.valueToString(amountfilter.getToamount().getAmount()));

		}
		
		int selected = statefilter.getSelectedItem();
		
		tmpStr = RCBFormatter.formatState(selected);
		
		model.receiptfilterbag.setReceiptState(tmpStr);
		
		selected = issuerfilter.getSelectedItem();
	
		// Position 0 is the hint and clears the issuer; position 3 selects issuers.get(2).
		if (selected == 0) {
			tmpStr = "";
		} else {
			IssuerEntity issuer = (IssuerEntity) model.issuersbag.getIssuers().get(selected - 1);
			tmpStr = issuer.getIssuerId();
		}
		
		model.receiptfilterbag.setIssuerID(tmpStr);
		
		selected = accountfilter.getSelectedItem();
		
		// Unlike issuer and category, choosing the hint leaves all five account fields as they
		// were in the bag.
		if (selected != 0) {
			AccountEntity account = (AccountEntity) model.accountsbag.getAccounts().get(selected - 1);
			model.receiptfilterbag.setAccountEntity(account.getEntitat());
			model.receiptfilterbag.setAccountOffice(account.getOficina());
			model.receiptfilterbag.setAccountDC(account.getDc());
			model.receiptfilterbag.setAccountContract(account.getContracte());
			model.receiptfilterbag.setRefValCuenta(account.getRefValCuenta());
		}
		
		
		selected = categoryfilter.getSelectedItem();
		
		if (selected == 0) {
			tmpStr = "";
		} else {
			CategoryEntity category = (CategoryEntity) model.categoriesbag.getCategories().get(selected - 1);
			tmpStr = category.getId();
		}
		

		
		model.receiptfilterbag.setCategoryId(tmpStr);
		
		
		// The same last flag goes on to the results screen, and finish removes this screen from
		// the back stack.
		ReceiptsFilteredResultsActivity_.intent(this).filterbag(model.receiptfilterbag).last(last).start();
		
		finish();
			
			
		}

	}
	
}
