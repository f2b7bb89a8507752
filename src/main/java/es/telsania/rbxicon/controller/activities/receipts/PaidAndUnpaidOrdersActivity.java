/*
 * Shows a paged list of paid and unpaid orders under three tabs, fetching pages through a
 * non-blocking command that reads from and writes into the same command model. loadData creates
 * that model on a fresh start and asks for the first page, then wraps the model's list in an
 * adapter that updateView binds to the list view. onScroll asks for the next page once the last
 * row is visible and the model reports more data. responseOk and responseFailure refresh the
 * adapter and clear the flags that hold back further requests, and tapping a row opens that
 * order's detail screen for a result.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.PaidAndUnpaidOrdersAdapter;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.PaidAndUnpaidOrdersEntity;
import es.telsania.rbxicon.model.screens.PaidAndUnpaidOrdersActivityModel;
import es.telsania.rbxicon.services.commands.PaidAndUnpaidOrdersCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

@EActivity(R.layout.activity_three_tabs)
public class PaidAndUnpaidOrdersActivity extends RCBActivity implements AbsListView.OnScrollListener, TabComponentListener {

	/**
	 * Saved and restored across recreation; null means a fresh start, which is the only case in
	 * which loadData creates it and fetches the first page.
	 */
	@InstanceState
	PaidAndUnpaidOrdersActivityModel model;

	@ViewById
	ListView listView;

	/**
	 * Built over model.commandModel.list itself, so rows the command adds to that list show up
	 * once notifyDataSetChanged is called.
	 */
	PaidAndUnpaidOrdersAdapter adapter;

	@StringRes
	String activity_paidandunpaidorders_title;

	@StringRes
	String activity_myreceipts_title;

	@StringRes
	String activity_paidandunpaidorders_issuertab;

	@StringRes
	String activity_paidandunpaidorders_referencetab;

	@StringRes
	String activity_paidandunpaidorders_datetab;

	@StringRes
	String no_paidandunpaid_orders;

	/**
	 * Starts true so onScroll asks for no page before the first response arrives. responseOk and
	 * responseFailure clear it.
	 */
	boolean loading = true;
	/**
	 * Guards feedList so a second execution is not started while one is running. responseOk and
	 * responseFailure clear it.
	 */
	boolean feeding = false;

	@ViewById
	ProcessIndicatorComponent indicator;

	@ViewById
	TabTabTabComponent tabs;

	@Bean
	PaidAndUnpaidOrdersCommand command;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}

	@AfterViews
	void setIndicator() {
		indicator.setTitleAndDots(activity_paidandunpaidorders_title, 0, 0);
	}

	@Override
	protected void loadData() {
		// After recreation the restored model is not null, so no request is made and the adapter
		// is rebuilt from the rows, pagination key, more-data flag and total already loaded.
		if (model == null) {
			model = new PaidAndUnpaidOrdersActivityModel();

			feedList();
		}

		adapter = new PaidAndUnpaidOrdersAdapter(this, R.layout.cell_threeitems, model.commandModel.list, no_paidandunpaid_orders);
		adapter.setClavePaginacion(model.commandModel.getClavePaginacion());
		adapter.setMasDatos(model.commandModel.isMasDatos());
		adapter.setTotal(model.commandModel.getTotal());
	};

	@Override
	protected void reloadData(boolean error) {
		if (!error) {
			// The model is cleared before fetching again, so the refreshed list starts from its
			// first page; when error is true nothing is reloaded.
			model.commandModel.reset();
			
			feedList();
		}
	}

	private void feedList() {
		if (!feeding) {
			feeding = true;
			// Input and output are the same object, so the command reads the pagination state
			// from, and writes its results into, the model whose list the adapter shows.
			command.inData = model.commandModel;
			command.outData = model.commandModel;
			command.callerDelegate = this;
			command.nonBlocking = true;
			command.execute();
		}
	}

	@Override
	protected void updateView() {
		tabs.setListener(this);
		tabs.setTabText(0, activity_paidandunpaidorders_issuertab);
		tabs.setTabText(1, activity_paidandunpaidorders_referencetab);
		tabs.setTabText(2, activity_paidandunpaidorders_datetab);
		tabs.setTabSelected(model.getSelectedTab());

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {

		adapter.setClavePaginacion(model.commandModel.getClavePaginacion());
		adapter.setMasDatos(model.commandModel.isMasDatos());
		// A total of -1 from the command reaches the adapter as 0.
		if (model.commandModel.getTotal() == -1) {
			adapter.setTotal(0);
		} else {
			adapter.setTotal(model.commandModel.getTotal());
		}
		adapter.notifyDataSetChanged();

		loading = false;
		feeding = false;
	};

	@Override
	public void responseFailure(CommandError cerror) {

		// The total is set to 0 before the flags are cleared and the base class handles the error.
		adapter.setTotal(0);
		adapter.notifyDataSetChanged();

		loading = false;
		feeding = false;

		super.responseFailure(cerror);
	};

	/**
	 * Cuando se clica una celda de las operaciones.
	 * 
	 * @param position
	 */
	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {

		// Positions at or past the list size have no entity behind them and are ignored.
		if (position < model.commandModel.list.size()) {
			PaidAndUnpaidOrdersEntity ent = model.commandModel.list.get(position);
			PaidAndUnpaidDetailActivity_
					.intent(PaidAndUnpaidOrdersActivity.this)
					.entity(ent)
					.startForResult(CODE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// The bottom is reached when the visible rows run to the last one, e.g. first 10 plus 5
		// visible against 15 in total gives 15 >= 15.
		boolean end = firstVisibleItem + visibleItemCount >= totalItemCount;

		if (!loading && end) {

			if (model.commandModel.isMasDatos()) {

				// Set before the request so further scroll events ask for nothing until a response
				// clears it.
				loading = true;
				feedList();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Nothing to do
	}

	@Override
	public void onTabClicked(int id) {
		model.setSelectedTab(id);
	}
	
	/**
	 * Request code passed to startForResult when opening the detail screen.
	 */
	private static int CODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
