/*
 * Screen that collects a date range and an optional issuer, stores them in the model's filter bag,
 * opens IssuersBillsFilteredResultsActivity_ with that bag and closes itself. On first load it
 * creates the model and runs the issuers summary command, which writes its results into
 * model.issuersbag. When the command succeeds, responseOk calls updateView, which fills the issuer
 * spinner with a hint entry followed by the issuer names. Because of that hint, spinner position n
 * stands for issuer n-1, and applyFilter relies on this offset.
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
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.screens.IssuersFilterModel;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.component_issuerbillfilter)
public class IssuerBillFilterActivity extends RCBActivity {

	@StringRes
	String component_issuerfilter_hint;

	// FORM COMPONENTS
	@ViewById
	DateFilterComponent datefilter;
	@ViewById
	ListSelectorComponent issuerfilter;

	// COMMANDS
	@Bean
	IssuersSummaryListCommand issuerscommand;

	// MODEL
	@InstanceState
	IssuersFilterModel model;

	/**
	 * Built only in this activity and never saved, so it starts empty after every recreation and
	 * updateView can fill it again.
	 */
	private List<String> issuerslist;

	@Extra
	String commandName;

	@Override
	protected void configurationParams() {
	}

	@Override
	protected void configureActionbar() {
	}

	@Override
	protected void loadData() {
		// Reset on every load so that updateView's isEmpty check lets the spinner be rebuilt.
		issuerslist = new ArrayList<String>();
		// A model restored from saved state skips the command, so updateView then fills the
		// spinner from the issuers already held in the restored bag.
		if (model == null) {
			model = new IssuersFilterModel();
			issuerscommand.inData = model.issuersbag;
			issuerscommand.outData = model.issuersbag;
			issuerscommand.callerDelegate = this;
			issuerscommand.execute();
			model.commandName = commandName;
		}
	}

	@Override
	protected void updateView() {
		// Fills the list only once, and only after the issuers bag reports its data as ready; an
		// earlier call does nothing.
		if (issuerslist.isEmpty() && model.issuersbag.getDataReadyIssuers()) {
			issuerslist.add(component_issuerfilter_hint);
			if (model.issuersbag.getIssuers() != null) {
				for (int i = 0; i < model.issuersbag.getIssuers().size(); i++) {
					issuerslist.add(model.issuersbag.getIssuers().get(i)
							.getIssuerName());
				}
				// The spinner is updated only when an issuers list exists; otherwise the hint
				// stays in the local list without being shown.
				issuerfilter.setItemslist(issuerslist);
				issuerfilter.addItemsOnSpinner();
			}

		}
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		updateView();
	}

	@Click(R.id.buttonfilter)
	public void applyFilter() {
		String tmpStr;
		CustomDate tmpDate;
		// An invalid date in either field gives an empty string in the filter bag, leaving that
		// bound unset.
		tmpDate = datefilter.getDatefrom();
		tmpStr = getStrDate(tmpDate);
		model.issuerfilterbag.setInitialDate(tmpStr);
		tmpDate = datefilter.getDateto();
		tmpStr = getStrDate(tmpDate);
		model.issuerfilterbag.setFinalDate(tmpStr);
		int selected = issuerfilter.getSelectedItem();
		// Position 0 is the hint entry, meaning no issuer, so the issuer ID is left empty.
		if (selected == 0) {
			tmpStr = "";
		} else {
			// Undoes the hint offset: choosing spinner position 3 takes the issuer at list index
			// 2.
			IssuerEntity issuer = model.issuersbag.getIssuers()
					.get(selected - 1);
			tmpStr = issuer.getIssuerId();
		}
		model.issuerfilterbag.setIssuerID(tmpStr);

		IssuersBillsFilteredResultsActivity_.intent(this)
				.filterbag(model.issuerfilterbag).start();
		// Closing the filter means that going back from the results screen skips past this form.
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	// //////////////////////////////////////////////////////////
	// ////////////// AUXILIARES ////////////////////////////////
	// //////////////////////////////////////////////////////////

	private String getStrNumDate(int date) {
		// Pads to two digits: 7 becomes "07", while 12 stays "12".
		String strDate = date + "";
		if (date < 10) {
			strDate = "0" + strDate;
		}
		return strDate;
	}

	// Formats a valid date as ddMMyyyy, otherwise returns an empty string
	private String getStrDate(CustomDate tmpDate) {
		String tmpStr = "";
		if (tmpDate.isBoolIsValidDate()) {
			tmpStr = tmpStr + getStrNumDate(tmpDate.getIntDay());
			// The value from getIntMonth is treated as zero-based, so 2 becomes "03"; day 5 with
			// that month gives "0503" followed by the year digits.
			tmpStr = tmpStr + getStrNumDate(tmpDate.getIntMonth() + 1);
			tmpStr = tmpStr + tmpDate.getIntYear();
		}

		return tmpStr;
	}

}
