/*
 * Lets the user filter issuers by date range and account, then opens
 * MainIssuersFilteredResultsActivity with the filled filter bag. The account list is loaded by
 * AccountsSearchListCommand into model.accountsbag. Once that bag reports data ready, updateView
 * shows the accounts in a spinner headed by a hint entry. The model lives in instance state, so
 * the account request and the copy of commandName happen only when no model was restored.
 */
package es.telsania.rbxicon.controller.activities.issuers;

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
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.MainIssuersFilterModel;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.component_mainissuersbillfilter)
public class MainIssuersFilterActivity extends RCBActivity {

	@InstanceState
	MainIssuersFilterModel model;

	@Extra
	String commandName;

	@StringRes
	String component_accountfilter_hint;

	@Bean
	AccountsSearchListCommand accountscommand;

	@ViewById(R.id.accountfilter)
	ListSelectorComponent accountfilter;

	@ViewById
	DateFilterComponent datefilter;

	/**
	 * Spinner labels: the hint first, then one formatted number per account, so spinner index i
	 * maps to account i - 1.
	 */
	private List<String> accountslist;

	@Override
	protected void configurationParams() {
	}

	@Override
	protected void configureActionbar() {
	}

	@Override
	protected void loadData() {

		accountslist = new ArrayList<String>();

		if (model == null) {
			model = new MainIssuersFilterModel();

			// The same bag is both input and output. The command fills it with accounts and then
			// calls responseOk.
			accountscommand.inData = model.accountsbag;
			accountscommand.outData = model.accountsbag;
			accountscommand.callerDelegate = this;
			accountscommand.execute();

			// Stored after the request has started, and only for a new model; a restored model
			// keeps its earlier command name.
			model.commandName = commandName;
		}
	}

	@Override
	protected void updateView() {

		// Fills the spinner only once per load and only after the accounts have arrived. This
		// keeps repeated updateView calls from adding the same labels again.
		if (accountslist.isEmpty() && model.accountsbag.isDataReadyAccounts()) {

			accountslist.add(component_accountfilter_hint);

			if (model.accountsbag.getAccounts() != null) {
				for (int i = 0; i < model.accountsbag.getAccounts().size(); i++) {
					accountslist.add(((AccountEntity) model.accountsbag.getAccounts().get(i)).getFormattedAccountNumber());

				}

				accountfilter.setItemslist(accountslist);
				accountfilter.addItemsOnSpinner();

			}

		}
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		updateView();
	}

	@Click(R.id.applyfilterbutton)
	public void applyFilter() {

		CustomDate tmpDate = datefilter.getDatefrom();
		// Valid dates pass through formatDate and then slashDate, and an invalid date becomes an
		// empty string. The news filter screen stores the formatDate result without the slashDate
		// step.
		String tmpStr = "";
		if (tmpDate.isBoolIsValidDate()) {
			tmpStr = RCBFormatter.slashDate(RCBFormatter.formatDate(tmpDate));
		}
		model.filterbag.setInitialDate(tmpStr);

		tmpDate = datefilter.getDateto();
		tmpStr = "";
		if (tmpDate.isBoolIsValidDate()) {
			tmpStr = RCBFormatter.slashDate(RCBFormatter.formatDate(tmpDate));
		}
		model.filterbag.setFinalDate(tmpStr);

		// Entry 0 of the selector is the hint, accounts start at 1
		int selected = accountfilter.getSelectedItem();
		tmpStr = "";
		if (selected != 0) {
			// For example, a selection of 2 takes account 1 of the bag. Its getRefValCuenta value,
			// not the displayed number, goes into the filter.
			AccountEntity account = (AccountEntity) model.accountsbag.getAccounts().get(selected - 1);
			tmpStr = account.getRefValCuenta();
		}
		model.filterbag.setAccount(tmpStr);

		MainIssuersFilteredResultsActivity_.intent(this).filterbag(model.filterbag).start();

		finish();
	}

	// Back button closes this screen
	@Override
	public void onBackPressed() {

		finish();

	}

}
