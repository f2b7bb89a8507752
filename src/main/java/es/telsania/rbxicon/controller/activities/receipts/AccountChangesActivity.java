/*
 * Lists account changes a page at a time under a three-tab header. The first load creates a model
 * and runs AccountChangesCommand with the model's commandModel as both input and output. The
 * adapter wraps that model's pairs list, so responseOk only has to copy the paging fields and
 * notify it. Scrolling to the end while more data exists requests the next page, and the loading
 * flag keeps page requests one at a time. Tapping a row opens the detail screen for the entity at
 * that position.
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
import es.telsania.rbxicon.controller.adapters.ThreeItemsAdapter;
import es.telsania.rbxicon.model.entities.AccountChangesEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.AccountChangesActivityModel;
import es.telsania.rbxicon.services.commands.AccountChangesCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

@EActivity(R.layout.activity_three_tabs)
public class AccountChangesActivity extends RCBActivity
implements AbsListView.OnScrollListener, TabComponentListener {
	/**
	 * Written to and read from the saved-state bundle by the subclass. It is null on a fresh
	 * start, which is how loadData tells a first launch from a restore.
	 */
	@InstanceState
	AccountChangesActivityModel model;
	@Bean
	AccountChangesCommand command;
	@StringRes
	String no_account_changes;
	@ViewById
	ListView listView;
	@StringRes 
	String activity_myreceipts_title;
	@StringRes
	String activity_accountchanges_title;
	@StringRes
	String activity_accountchanges_datetab;
	@StringRes
	String activity_accountchanges_issuertab;
	@StringRes
	String activity_accountchanges_accounttab;
    @ViewById
    ProcessIndicatorComponent indicator;
    @ViewById 
    TabTabTabComponent tabs;
    ThreeItemsAdapter adapter;
    /**
     * Starts true so that no scroll can request a page before the first response arrives, or
     * before loadData finds a restored model.
     */
    boolean loading = true;
	
	@Override
	protected void configurationParams() {
		actionbarTitle = activity_myreceipts_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
	}

	@Override
	protected void loadData() {
		if (model == null) {
			model = new AccountChangesActivityModel();
			// An empty pagination key makes the first request ask for the first page.
			model.commandModel.setClavePaginacion("");
			command.inData = model.commandModel;
			command.outData = model.commandModel;
			command.callerDelegate = this;
			command.execute(); // en inData y out data el mismo pair list
		} else {
			loading = false;
		}
        // The adapter holds the model's own pairs list, so whatever the command puts into that
        // list appears after notifyDataSetChanged without building a new adapter. The key, the
        // more-data flag and the total are copied in as they stand.
        adapter = new ThreeItemsAdapter(this, R.layout.cell_threeitems, model.commandModel.pairs, no_account_changes);
        adapter.setClavePaginacion(model.commandModel.getClavePaginacion());
        adapter.setMasDatos(model.commandModel.isMasDatos());
        adapter.setTotal(model.commandModel.getTotal());
	}

    /**
     * Reuses the same command bean and the same model as the first load. Only onScroll calls it,
     * after setting loading.
     */
    private void feedList() {
		command.inData = model.commandModel;
		command.outData = model.commandModel;
		command.callerDelegate = this;
		command.execute(); // en inData y out data el mismo pair list
    }
	@Override
	protected void updateView() {
		tabs.setListener(this);
		tabs.setTabText(0, activity_accountchanges_issuertab);
		tabs.setTabText(1, activity_accountchanges_datetab);
		tabs.setTabText(2, activity_accountchanges_accounttab);
		// Restores the tab recorded by onTabClicked, so a recreated screen keeps the user's
		// choice.
		tabs.setTabSelected(model.getSelectedTab());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		adapter.setClavePaginacion(model.commandModel.getClavePaginacion());
        adapter.setMasDatos(model.commandModel.isMasDatos());
        // A total of -1 reaches the adapter as 0, and any other total passes through unchanged.
        if (model.commandModel.getTotal() == -1) {
            adapter.setTotal(0);
        } else {
            adapter.setTotal(model.commandModel.getTotal());
        }
		adapter.notifyDataSetChanged();
		// Cleared here, or on a restore that sends no request, so at most one page request is in flight at a time.
		loading = false;
	}

	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {
		// Positions at or past the end of commandModel.list do nothing, which avoids an
		// out-of-range get.
		if (position < model.commandModel.list.size()) {
			AccountChangesEntity entity = model.commandModel.list.get(position);
			// The entity travels as the detail screen's extra, which that screen reads into its
			// entity field.
			AccountChangeDetailActivity_.intent(this).entity(entity).start();
		}
	}
	
	@AfterViews
	void setIndicator() {
		indicator.setTitleAndDots(activity_accountchanges_title, 0, 0);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible 10, visible count 8, total 18 gives 18 >= 18, which counts as the
		// end. An empty list (0 + 0 >= 0) also counts as the end, so masDatos decides whether a
		// request is sent.
		boolean last = (firstVisibleItem + visibleItemCount >= totalItemCount);
		if ((!loading) && last && model.commandModel.isMasDatos()) {
			loading = true;
			feedList();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onTabClicked(int id) {
		// Only records the tab in the model so that it survives recreation. The list itself is not
		// reordered or reloaded here.
		model.setSelectedTab(id);
	}
}
