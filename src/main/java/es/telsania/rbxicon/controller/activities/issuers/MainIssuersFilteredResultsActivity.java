/*
 * Shows issuers that match an IssuerFilterBag in a three-column list with three sort tabs. Each
 * tab change sets the sort order in the filter bag and reruns MainIssuersFilteredResultsCommand.
 * The command reads the model and writes rows and issuer entities into model.issuersSearchBag.
 * responseOk copies the rows into model.pairs and refills ThreeItemsAdapter. Row taps open the
 * issuer detail through the entity at the same index. The search button returns to
 * MainIssuersFilterActivity. The selected tab lives in the instance-state model, so a recreated
 * screen reloads with the same sort.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.widget.AbsListView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.ThreeItemsAdapter;
import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ThreeString;
import es.telsania.rbxicon.model.screens.MainIssuersFilteredResultsModel;
import es.telsania.rbxicon.services.commands.MainIssuersFilteredResultsCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_three_tabs)
public class MainIssuersFilteredResultsActivity extends RCBActivity implements TabComponentListener,
		AbsListView.OnScrollListener {

	@InstanceState
	MainIssuersFilteredResultsModel model;

	@ViewById
	ListView listView;

	@ViewById
	TabTabTabComponent tabs;

	@ViewById
	ProcessIndicatorComponent indicator;

	@Extra
	IssuerFilterBag filterbag;

	@StringRes
	String activity_issuers_title;

	@StringRes
	String by_issuer;

	@StringRes
	String by_volume;

	@StringRes
	String by_date;

	@StringRes
	String no_issuers;

	@StringRes
	String search_result;

	/**
	 * Built in loadData around model.pairs, with no_issuers as the text for an empty list.
	 */
	ThreeItemsAdapter adapter;

	@Bean
	MainIssuersFilteredResultsCommand command;

	// Config actionbar
	@Override
	protected void configurationParams() {
		actionbarTitle = activity_issuers_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
		actionbarIcon1 = 4;
	}

	@AfterViews
	void setIndicator() {

		// Runs once the views are injected and shows the search result title with both numbers set
		// to 0.
		indicator.setTitleAndDots(search_result, 0, 0);

	}

	@Override
	protected void loadData() {

		if (model == null) {
			model = new MainIssuersFilteredResultsModel();
		}

		// An incoming filter bag replaces the model's, so a restored model without an extra keeps
		// its earlier filter.
		if (filterbag != null) {
			model.issuersFilterBag = filterbag;
		}

		model.pairs = new ArrayList<ThreeString>();
		adapter = new ThreeItemsAdapter(this, R.layout.cell_threeitems, model.pairs, no_issuers);

		feedList();
	}

	/**
	 * Clears the old results, sets the sort for the current tab and starts the command. The
	 * results arrive later through responseOk.
	 */
	private void feedList() {

		// All four are cleared first, so rows from an earlier sort never mix with the new ones.
		model.issuersSearchBag.pairs.clear();
		model.issuersSearchBag.list.clear();
		model.pairs.clear();
		adapter.clear();

		// Sort order depends on the selected tab: issuer, volume or date
		if (model.getSelectedTab() == 0) {
			// The tab labelled by_issuer sorts ascending, while the by_volume and by_date tabs
			// sort descending. A tab value outside 0 to 2 leaves the bag's earlier order in place.
			model.issuersFilterBag.setOrder("N");
			model.issuersFilterBag.setAscdesc("ASC");

		} else if (model.getSelectedTab() == 1) {
			model.issuersFilterBag.setOrder("T");
			model.issuersFilterBag.setAscdesc("DESC");

		} else if (model.getSelectedTab() == 2) {
			model.issuersFilterBag.setOrder("F");
			model.issuersFilterBag.setAscdesc("DESC");
		}

		// The command gets the whole model, filter bag and tab included, and writes into
		// issuersSearchBag.
		command.inData = model;
		command.outData = model.issuersSearchBag;
		command.callerDelegate = this;
		command.execute();

	}

	@Override
	protected void updateView() {

		// Registers this activity for tab clicks, labels the three tabs, highlights the saved tab
		// and attaches the adapter and scroll listener.
		tabs.setListener(this);
		tabs.setTabText(0, by_issuer);
		tabs.setTabText(1, by_volume);
		tabs.setTabText(2, by_date);
		tabs.setTabSelected(model.getSelectedTab());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		// When the search returns no rows, updatePairs leaves model.pairs as feedList cleared it,
		// so the list shows no entries.
		updatePairs();
		adapter.clear();

		for (int i = 0; i < model.pairs.size(); i++) {
			adapter.add((ThreeString) model.pairs.get(i));
		}

		// The total is set to the number of rows just copied, for example 5 after a search that
		// returned five rows.
		adapter.setTotal(model.pairs.size());
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);

	}

	/**
	 * Copies each ThreeString of the search bag into a new object, so model.pairs holds its own
	 * row objects.
	 */
	private void updatePairs() {
		if (model.issuersSearchBag.pairs.size() > 0) {
			model.pairs = new ArrayList<ThreeString>();
			for (int i = 0; i < model.issuersSearchBag.pairs.size(); i++) {
				ThreeString value = model.issuersSearchBag.pairs.get(i);
				ThreeString values = new ThreeString();
				values.first = value.first;
				values.second = value.second;
				values.third = value.third;
				model.pairs.add(values);
			}
		}
	}

	@Override
	public void onTabClicked(int id) {

		// The new tab is stored in the model before feedList reads it to pick the sort order.
		model.setSelectedTab(id);
		feedList();
	}

	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {

		// Positions with no matching entry in issuersSearchBag.list are ignored, so only rows
		// backed by an issuer entity open the detail.
		if (position < model.issuersSearchBag.list.size()) {
			IssuerEntity issuer_entity = model.issuersSearchBag.list.get(position);
			IssuerDetailActivity_.intent(this).issuer(issuer_entity).start();
		}

	}

	// Search button in action bar - Launch filter activity
	@Override
	protected void searchButtonClicked() {
		// Opens a fresh filter screen with an empty command name and closes this one.
		MainIssuersFilterActivity_.intent(this).commandName("").start();
		finish();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
