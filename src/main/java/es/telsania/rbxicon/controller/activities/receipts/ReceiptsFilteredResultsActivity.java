/*
 * Lists the receipts that match a filter bag and loads further results as the user scrolls.
 * loadData prepares the model and adapter, takes the filterbag extra and starts the first search.
 * ReceiptsSearchCommand reads the model and fills receiptsSearchBag, and responseOk turns that bag
 * into rows. onScroll asks for more when the last row is visible and more receipts exist. The
 * feeding flag stops requests from overlapping.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.util.Log;
import android.widget.AbsListView;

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
import es.telsania.rbxicon.model.commandbags.ReceiptFilterBag;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.ThreeString;
import es.telsania.rbxicon.model.screens.ReceiptsFilteredResultsModel;
import es.telsania.rbxicon.services.commands.ReceiptsSearchCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import java.util.ArrayList;

import org.holoeverywhere.widget.ListView;

@EActivity(R.layout.activity_receiptsfilteredresults)
public class ReceiptsFilteredResultsActivity extends RCBActivity implements AbsListView.OnScrollListener {

	@ViewById
	ListView listView;
	ThreeItemsAdapter adapter;
	@StringRes
	String activity_myreceipts_title;
	@InstanceState
	ReceiptsFilteredResultsModel model;
	@Bean
	ReceiptsSearchCommand command;
	@Extra
	boolean last;
	@Extra
	ReceiptFilterBag filterbag;
	@StringRes
	String no_receipts;
	
	/**
	 * Set while a search request is pending so that scrolling cannot start a second one.
	 * responseOk and responseFailure clear it.
	 */
	boolean feeding = false;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
		actionbarIcon1 = 4;

	}

	@Override
	protected void loadData() {
		if (model == null) {
			model = new ReceiptsFilteredResultsModel();
		}
		// The rows are reset even for a restored model; they are rebuilt from receiptsSearchBag
		// when a response arrives.
		model.pairs = new ArrayList<ThreeString>();
		adapter = new ThreeItemsAdapter(this, R.layout.cell_threeitems_large,
				model.pairs, no_receipts);
		adapter.setTotal(model.receiptsSearchBag.getTotal());
		// The extra replaces the model's filter only when it was passed; otherwise the restored
		// filter is reused.
		if (filterbag != null) {
			model.receiptFilterBag = filterbag;
		}

		feedList();

	}

	private void feedList() {

		if (!feeding) {

			command.inData = model;
			command.outData = model.receiptsSearchBag;
			command.callerDelegate = this;
			command.execute();
			feeding = true;

		}
	}

	@Override
	protected void updateView() {

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		// updatePairs rebuilds the rows from the whole bag list, so the adapter is cleared and
		// refilled rather than appended to.
		updatePairs();
		adapter.clear();
		for (int i = 0; i < model.pairs.size(); i++) {
			adapter.add(model.pairs.get(i));

		}
		adapter.setTotal(model.receiptsSearchBag.getTotal());
		adapter.notifyDataSetChanged();
		feeding = false;

		Log.d("ReceiptsFilteredResultsActivity",
				"responseOK, totalreceipts: " + model.receiptsSearchBag.getTotal());

	}

	@Override
	public void responseFailure(CommandError cerror) {
		feeding = false;
		super.responseFailure(cerror);
	}

	// Rebuilds the list of pairs from the search results
	private void updatePairs() {

		// An empty result list leaves the previous rows in place.
		if (model.receiptsSearchBag.list.size() > 0) {
			model.pairs = new ArrayList<ThreeString>();
			for (int i = 0; i < model.receiptsSearchBag.list.size(); i++) {

				ReceiptEntity receipt = model.receiptsSearchBag.list.get(i);

				ThreeString values = new ThreeString();

				values.first = receipt.getIssuer();
				values.second = receipt.getDate();
				values.third = RCBFormatter.moneyToString(receipt.getAmount());

			
				model.pairs.add(values);
			}
		}

	}

	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {

		// Positions at or beyond the number of loaded receipts open nothing.
		if (position < model.receiptsSearchBag.list.size()) {

			ReceiptEntity receipt = model.receiptsSearchBag.list.get(position);

			ReceiptDetailActivity_.intent(this).receipt(receipt).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// For example, rows 10 to 14 visible out of 15 gives 10 + 5 >= 15, so the end of the list
		// is showing.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		if (loadMore) {

			// For example, a total of 40 with 20 loaded triggers another search; once all 40 are
			// loaded, scrolling requests nothing more.
			if (model.receiptsSearchBag.getTotal() > model.receiptsSearchBag.list
					.size()) {
				feedList();
			}

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
	@Override
	protected void searchButtonClicked() {
		// Both branches return to the filter screen with an empty command name; they differ only
		// in the last flag passed.
		if (last) {
			ReceiptsFilterActivity_.intent(this).commandName("").last(true).start();;
			finish();
		}
		else {
			ReceiptsFilterActivity_.intent(this).commandName("").last(false).start();
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The extra filter is replaced with an empty bag before leaving the screen.
		filterbag = new ReceiptFilterBag();
		super.onBackPressed();
	}

}
