/*
 * Builds the receipt search form and turns its inputs into a ReceiptFilterBag for the filtered
 * results screen. loadData prepares the fixed state choices and, only when no model exists yet,
 * creates one and starts the issuer and account requests with this fragment as their delegate.
 * updateView fills the three spinners from the model, placing a hint string at position 0 of each
 * list, and responseOk reruns it. applyFilter reads the date, amount, state, account and issuer
 * controls, maps spinner positions back to model entries by subtracting one for the hint, and
 * launches ReceiptsFilteredResultsActivity_ with the bag.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptsFilteredResultsActivity_;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.ReceiptFilterBag;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.screens.ReceiptSearchSummaryModel;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.AmountFilterComponent;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_summary_receiptsearch)
public class ReceiptSearchSummaryFragment extends RCBFragment implements CommandResponseDelegate {
	/**
	 * Kept across recreation through the saved-instance bundle; when it comes back non-null,
	 * loadData skips both requests and the spinners are filled from the restored bags.
	 */
	@InstanceState
	ReceiptSearchSummaryModel model;

	@ViewById
	DateFilterComponent datefilter;

	@ViewById
	AmountFilterComponent amountfilter;

	@ViewById
	ListSelectorComponent statesfilter;

	@ViewById
	ListSelectorComponent issuersfilter;

	@ViewById
	ListSelectorComponent accountfilter;

	@Bean
	IssuersSummaryListCommand issuerscommand;

	@Bean
	AccountsSearchListCommand accountscommand;

	@StringRes
	String state_payed;

	@StringRes
	String state_returned;

	@StringRes
	String component_issuerfilter_hint;

	@StringRes
	String component_accountfilter_hint;

	@StringRes
	String component_statefilter_hint;

	/**
	 * Spinner contents with the hint at index 0; applyFilter relies on that offset when it maps a
	 * selected position back to a model entry.
	 */
	private List<String> stateslist;
	private List<String> issuerslist;
	private List<String> accountslist;

	@Override
	protected void loadData() {
		// Construct the states list for the filter
		this.stateslist = new ArrayList<String>();
		// Order matters: 0 is the hint, 1 and 2 are the two states, and applyFilter passes the raw
		// selected position to RCBFormatter.formatState.
		this.stateslist.add (this.component_statefilter_hint);
		this.stateslist.add (this.state_payed);
		this.stateslist.add (this.state_returned);

		// If the model is null, configure and execute both the ISSUERS and the ACCOUNTS
		// request commands.
		if (this.model == null) {
			this.model = new ReceiptSearchSummaryModel();
			// Input and output point at the same bag of the model, so whatever the command writes
			// to outData is what updateView reads later.
			this.issuerscommand.inData = this.model.issuersbag;
			this.issuerscommand.outData = this.model.issuersbag;
			// Both commands get this fragment as their delegate.
			this.issuerscommand.callerDelegate = this;
			this.issuerscommand.execute();

			this.accountscommand.inData = this.model.accountsbag;
			this.accountscommand.outData = this.model.accountsbag;
			this.accountscommand.callerDelegate = this;
			this.accountscommand.execute();
		}
	}

	@Override
	protected void updateView() {
		// Reused as the loop index for both the issuer and the account list.
		int i;

		// Fill the states items list
		this.statesfilter.setItemslist (this.stateslist);
		this.statesfilter.addItemsOnSpinner();

		// Initialize the amount fields
		this.amountfilter.getFromamount().setAmount(0);
		this.amountfilter.getToamount().setAmount(0);

		// Fill the issuers items list
		this.issuerslist = new ArrayList<String> ();
		this.issuerslist.add(this.component_issuerfilter_hint);
		// Only a non-null list is copied; each name follows the hint, so issuer k of the bag sits
		// at spinner position k + 1.
		if (this.model.issuersbag.getIssuers() != null) {
			for (i = 0; i < this.model.issuersbag.getIssuers().size(); i++) {
				this.issuerslist.add(this.model.issuersbag.getIssuers().get(i).getIssuerName());
			}
			this.issuersfilter.setItemslist(this.issuerslist);
			this.issuersfilter.addItemsOnSpinner();
		}

		// Fill the accounts items list. The first item in the list is the hint
		this.accountslist = new ArrayList<String> ();
		this.accountslist.add(this.component_accountfilter_hint);
		// Same layout as the issuers: account k of the bag is shown at position k + 1 under its
		// formatted number.
		if (this.model.accountsbag.getAccounts() != null) {
			for (i = 0; i < this.model.accountsbag.getAccounts().size(); i++) {
				this.accountslist.add(this.model.accountsbag.getAccounts().get(i).getFormattedAccountNumber());
			}
			this.accountfilter.setItemslist(this.accountslist);
			this.accountfilter.addItemsOnSpinner();
		}
	}

	@Override
	protected void responseOk() {
		// Rebuilds every spinner from the current model bags, not only the one whose data changed.
		updateView();
	}

	/**
	 * Applies a filter with the entered parameters
	 */
	@Click (R.id.filterbutton)
	public void applyFilter () {
		CustomDate tmpDate;
		// Starts empty so an invalid start date is sent to setInitialDate as an empty string.
		String tmpStr = "";
		int tmpInt;

		// If after filling the amount EditTexts they pass validation
		if (this.amountfilter.isOk()) {
			// A new bag each time: nothing of an earlier search stays in it
			this.model.receiptfilterbag = new ReceiptFilterBag();
			// Get the first date
			tmpDate = this.datefilter.getDatefrom();
			if (tmpDate.isBoolIsValidDate()) {
				tmpStr = RCBFormatter.formatDate(tmpDate);
			}
			this.model.receiptfilterbag.setInitialDate (tmpStr);

			// Get the second date
			tmpDate = this.datefilter.getDateto();
			// Without this reset an invalid end date would reuse the formatted start date still
			// held in tmpStr.
			tmpStr = "";
			if (tmpDate.isBoolIsValidDate()) {
				tmpStr = RCBFormatter.formatDate(tmpDate);
			}
			this.model.receiptfilterbag.setFinalDate (tmpStr);

			// Get the from amount filter
			float amount = this.amountfilter.getFromamount().getAmount();
			// Only positive amounts are set; 0 from updateView or -1 from the reset below leaves
			// the bound unset in the fresh bag.
			if (amount > 0) {
				this.model.receiptfilterbag.setAmountMin (RCBFormatter.valueToString(amount));
			}

			// Get the to amount filter
			amount = this.amountfilter.getToamount().getAmount();
			if (amount > 0) {
				this.model.receiptfilterbag.setAmountMax (RCBFormatter.valueToString(amount));
			}

			// Get the receipt state filter
			tmpInt = this.statesfilter.getSelectedItem();
			// The raw position is passed, hint included, so position 0 means the hint.
			tmpStr = RCBFormatter.formatState(tmpInt);
			this.model.receiptfilterbag.setReceiptState (tmpStr);

			// Get the account filter
			tmpInt = this.accountfilter.getSelectedItem();
			// Position 0 is the hint and adds no account fields. Example: with accounts A and B
			// the list is hint, A, B, so picking position 2 reads get(1), which is B.
			if (tmpInt != 0) {
				AccountEntity ent = this.model.accountsbag.getAccounts().get(tmpInt - 1);

				// Copies the five parts getEntitat, getOficina, getDc, getContracte and
				// getRefValCuenta of the chosen account into the bag.
				this.model.receiptfilterbag.setAccountEntity (ent.getEntitat());
				this.model.receiptfilterbag.setAccountOffice (ent.getOficina());
				this.model.receiptfilterbag.setAccountDC (ent.getDc());
				this.model.receiptfilterbag.setAccountContract (ent.getContracte());
				this.model.receiptfilterbag.setRefValCuenta (ent.getRefValCuenta());
			}

			// Get the issuer filter
			tmpInt = this.issuersfilter.getSelectedItem();
			// Position 0 sends an empty issuer id; otherwise position k maps to issuer k - 1 of
			// the bag.
			if (tmpInt == 0) {
				tmpStr = "";
			} else {
				IssuerEntity issuer = this.model.issuersbag.getIssuers().get (tmpInt - 1);
				tmpStr = issuer.getIssuerId();
			}
			this.model.receiptfilterbag.setIssuerID (tmpStr);

			// Reset the amounts
			this.amountfilter.getFromamount().setAmount (-1);
			this.amountfilter.getToamount().setAmount (-1);

			// Start ReceiptsFilteredResultsActivity_.class with the completed filterbag
			ReceiptsFilteredResultsActivity_.intent (getSherlockActivity()).filterbag(this.model.receiptfilterbag).start();
		}
	}
}
