/*
 * Lists the user's fraction orders in a paged ListView under three tabs and opens the detail
 * screen for a tapped order. loadData either creates a fresh model and starts the first fetch, or
 * reuses the model restored from saved state. feedList points the command at model.commandModel
 * for both input and output. responseOk then copies the paging key, the more-data flag and the
 * total into the adapter. The loading flag keeps onScroll from starting a second fetch while one
 * is in progress.
 */
package es.telsania.rbxicon.controller.activities.receipts;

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
import es.telsania.rbxicon.controller.adapters.FractionOrderAdapter;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.model.screens.FractionOrdersActivityModel;
import es.telsania.rbxicon.services.commands.FractionOrdersCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

@EActivity(R.layout.activity_three_tabs)
public class FractionOrdersActivity extends RCBActivity implements 
  							AbsListView.OnScrollListener, TabComponentListener{
	
	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}
	
	@Bean
	FractionOrdersCommand command;
	
	@ViewById ListView listView;
	@ViewById TabTabTabComponent tabs;
	@ViewById ProcessIndicatorComponent indicator;
	@StringRes String activity_myreceipts_title;
	@AfterViews void setIndicator () {
		indicator.setTitleAndDots(activity_fractionorders_title, 0, 0);
	}
	/**
	 * Kept across recreation through the instance bundle, so a restored model is non-null and
	 * loadData skips the initial fetch.
	 */
	@InstanceState FractionOrdersActivityModel model;
	FractionOrderAdapter adapter;
	@StringRes String activity_fractionorders_title;
	@StringRes String activity_fractionorders_issuertab;
	@StringRes String activity_fractionorders_cardtab;
	@StringRes String activity_fractionorders_termtab;
	@StringRes String no_fraction_orders;
	/**
	 * Starts true so that scrolling cannot request a page before the first response arrives. It is
	 * cleared in responseOk, or straight away when the model is restored.
	 */
	boolean loading = true;
	
	@Override
	protected void loadData() {
		if (model == null){
			model = new FractionOrdersActivityModel();
			// The paging key starts empty, just as it does after reset in reloadData.
			model.commandModel.setClavePaginacion("");
			feedList();
		} else {
			loading = false;
		}
		
		// The adapter is built over the model's list and seeded with its paging state, which
		// matters when a restored model means no fetch runs.
		adapter = new FractionOrderAdapter(this, R.layout.cell_threeitems, model.commandModel.list, no_fraction_orders);
		adapter.setClavePaginacion(model.commandModel.getClavePaginacion());
		adapter.setMasDatos(model.commandModel.isMasDatos());
		adapter.setTotal(model.commandModel.getTotal());
	}
	
	@Override
	protected void reloadData(boolean error) {
		// After an error nothing is reset or fetched again.
		if (! error) {
			model.commandModel.reset();
			model.commandModel.setClavePaginacion("");
			feedList();
		}
	}
	
	private void feedList () {
		// Input and output are the same object, so the command reads the paging key from
		// commandModel and writes its results back into it.
		command.inData = model.commandModel;
		command.outData = model.commandModel;
    	command.callerDelegate = this;
    	command.nonBlocking = true;
		command.execute();

	}
	
	@Override
	protected void updateView() {
		tabs.setListener(this);
		tabs.setTabText(0, activity_fractionorders_issuertab);
		tabs.setTabText(1, activity_fractionorders_cardtab);
		tabs.setTabText(2, activity_fractionorders_termtab);
		// The selected tab comes from the model, so it survives recreation.
		tabs.setTabSelected(model.getSelectedTab());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}
	
	@Override
	public void responseFailure(CommandError error) {
		// The total drops to 0 before the superclass handles the error, and notifyDataSetChanged
		// redraws the list with that total.
		adapter.setTotal(0);
		adapter.notifyDataSetChanged();
		super.responseFailure(error);
	}
	
	@Override
	public void responseOk(CommandResponseEvent response) {
		adapter.setClavePaginacion(model.commandModel.getClavePaginacion());
		adapter.setMasDatos(model.commandModel.isMasDatos());
		// A total of -1 is passed on as 0, so the adapter never receives a negative total.
		if (model.commandModel.getTotal() == -1)
			adapter.setTotal(0);
		else
			adapter.setTotal(model.commandModel.getTotal());
		adapter.notifyDataSetChanged();
		// Clearing the flag lets the next scroll to the bottom fetch another page.
		loading = false;
	}

	/* events */

    @ItemClick(R.id.listView)
    void onMyListViewItemClicked(int position) {
    	// Positions at or past the list size are ignored: with 10 orders, a click at position 10
    	// does nothing.
    	if (position < model.commandModel.list.size()) {
    		FractionOrderEntity entity = model.commandModel.list.get(position);
        	FractionOrderDetailActivity_.intent(FractionOrdersActivity.this).entity(entity).start();
    	}
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
		// True once the last visible row reaches the end; for example, first 5 plus 6 visible is
		// 11, which is at least a total of 11.
		boolean loadMore =
                firstVisibleItem + visibleItemCount >= totalItemCount;

        // The flag is set before feedList, so further scroll callbacks do not start a duplicate
        // request.
        if(!loading && loadMore && model.commandModel.isMasDatos()) {
            loading = true;
        	feedList();
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onTabClicked(int id) {
		// Only records the tab in the model; the list itself is not reloaded here.
		model.setSelectedTab(id);
	}
}
