/*
 * Lets the user filter issuer news by keyword, date range and issuer. The issuer list comes in as
 * an extra and is shown in a spinner whose first entry is a hint. When the filter is applied, the
 * chosen values are written into the model's filter bag. The bag and the same issuer list are then
 * passed to IssuersNewsFilteredResultsActivity, and this screen closes. The model is kept in
 * instance state, so it is created only when none was restored.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.widget.EditText;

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
import es.telsania.rbxicon.model.screens.IssuersNewsFilterModel;
import es.telsania.rbxicon.utils.CustomDate;
import es.telsania.rbxicon.utils.RCBFormatter;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.component_issuersnewsfilter)
public class IssuersNewsFilterActivity extends RCBActivity {

	@InstanceState
	IssuersNewsFilterModel model;
	@Extra
	String commandName;
	@Extra
	ArrayList<IssuerEntity> issuers;

	@StringRes
	String component_issuerfilter_hint;

	@ViewById(R.id.issuerfilter)
	ListSelectorComponent issuerfilter;

	@ViewById
	DateFilterComponent datefilter;

	/**
	 * Spinner labels: the hint first, then one name per entry of issuers, in the same order, so
	 * spinner index i maps to issuers index i - 1.
	 */
	private List<String> issuerslist;

	@ViewById
	EditText wordedit;

	@Override
	protected void configurationParams() {
	}

	@Override
	protected void configureActionbar() {
	}

	@Override
	protected void loadData() {

		// Rebuilt on each load, so labels added by updateView start from an empty list.
		issuerslist = new ArrayList<String>();

		if (model == null) {
			model = new IssuersNewsFilterModel();

		}
	}

	@Override
	protected void updateView() {

		issuerslist.add(component_issuerfilter_hint);

		// With no issuers extra, the spinner is never given its items.
		if (issuers != null) {
			for (int i = 0; i < issuers.size(); i++) {
				issuerslist.add(issuers.get(i).getIssuerName());

			}

			issuerfilter.setItemslist(issuerslist);
			issuerfilter.addItemsOnSpinner();

		}

	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		updateView();
	}

	@Click(R.id.applyfilterbutton)
	public void applyFilter() {

		// The keyword is trimmed, so input made only of spaces is stored as an empty string.
		String txtword = wordedit.getText().toString().trim();
		model.newsfilterbag.setKeyword(txtword);

		CustomDate tmpDate = datefilter.getDatefrom();
		// Each date that is not valid is stored as an empty string instead of a formatted date.
		String tmpStr = "";

		if (tmpDate.isBoolIsValidDate()) {
			tmpStr = RCBFormatter.formatDate(tmpDate);
		}
		model.newsfilterbag.setInitialDate(tmpStr);

		tmpDate = datefilter.getDateto();
		tmpStr = "";
		if (tmpDate.isBoolIsValidDate()) {
			tmpStr = RCBFormatter.formatDate(tmpDate);
		}
		model.newsfilterbag.setFinalDate(tmpStr);

		// Entry 0 of the selector is the hint, issuers start at 1
		int selected = issuerfilter.getSelectedItem();
		if (selected == 0)
			tmpStr = "";
		else {
			// For example, a selection of 3 picks issuers.get(2), which is the third issuer.
			IssuerEntity issuer = issuers.get(selected -1);
			tmpStr = issuer.getIssuerIdNews();
		}
		model.newsfilterbag.setIssuerIDNews(tmpStr);

		// The issuer list is passed on so the results screen can reopen this filter with the same
		// choices.
		IssuersNewsFilteredResultsActivity_.intent(this).filterbag(model.newsfilterbag).issuers(issuers).start();

		finish();
	}

	// Back button closes this screen
	@Override
	public void onBackPressed() {

		finish();

	}


}
