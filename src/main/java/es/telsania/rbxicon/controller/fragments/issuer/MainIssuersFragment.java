/*
 * Shows issuers in a three-tab list, sorted by name, volume or date, and opens the detail of a
 * tapped issuer. feedList clears the current rows, sets the order code and direction from the
 * selected tab, and runs MainIssuersCommand with the whole model as input and its commandModel as
 * output. The command fills both the display rows in pairs and the entities in list. responseOk
 * redraws the adapter, tab clicks trigger a fresh request, and clicks map a row back to its entity
 * by name.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.widget.AbsListView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.issuers.IssuerDetailActivity_;
import es.telsania.rbxicon.controller.adapters.ThreeItemsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ThreeString;
import es.telsania.rbxicon.model.screens.MainIssuersActivityModel;
import es.telsania.rbxicon.services.commands.MainIssuersCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

@EFragment(R.layout.fragment_three_tabs)
public class MainIssuersFragment extends RCBFragment implements CommandResponseDelegate, TabComponentListener, AbsListView.OnScrollListener {
	@ViewById ListView listView;
	@ViewById TabTabTabComponent tabs;
	
	@StringRes String by_issuer;
	@StringRes String no_issuers;
	@StringRes String by_volume;
	@StringRes String by_date;
	
	ThreeItemsAdapter adapter;
	
	@Bean MainIssuersCommand command;
	
	@InstanceState MainIssuersActivityModel model;
	
	@Override
	protected void loadData() {
		// A null model means no saved state, so only a fresh fragment requests data; a restored
		// one reuses its rows and selected tab.
		if (model == null) {
			model = new MainIssuersActivityModel();
			feedList();
		}
		// The adapter shows commandModel.pairs, the three-string rows, not the IssuerEntity list
		// that clicks search.
		adapter = new ThreeItemsAdapter(getSherlockActivity(), R.layout.cell_threeitems, model.commandModel.pairs, no_issuers);
	}
	
	private void feedList() {
		// Cleared before the request so rows from the previous sort order are not shown next to
		// the new results, and the new order is asked from its first page.
		model.commandModel.pairs.clear();
		model.commandModel.list.clear();
		// On the first call the adapter has not been built yet, so the null check skips the
		// redraw.
		if (adapter != null) adapter.notifyDataSetChanged();
		
		// Sort order depends on the selected tab: by name, by volume or by date
		if (model.getSelectedTab() == 0) {
			model.setOrder("N");
			model.setAscdesc("ASC");
		} else if (model.getSelectedTab() == 1) {
			model.setOrder("T");
			model.setAscdesc("DESC");
		} else if(model.getSelectedTab() == 2){
			model.setOrder("F");
			model.setAscdesc("DESC");
		}
		
		// The whole model is sent, not only commandModel, because the order and direction fields
		// live on the model.
		command.inData = model;
		command.outData = model.commandModel;
		command.callerDelegate = this;
		command.execute();
	}
	
	@Override
	protected void updateView() {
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
		// The total is read after the command has updated it, and the adapter redraws the refilled
		// pairs.
		adapter.setTotal(model.commandModel.getTotal());
		adapter.notifyDataSetChanged();
	}
	
	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int item) {
		// Positions past the adapter's count are ignored.
		if(item < listView.getAdapter().getCount()){
			ThreeString values = (ThreeString)listView.getAdapter().getItem(item);
			
			IssuerEntity issuer_entity = null;
			
			// Rows hold only strings, so the entity is found by a linear search for the first
			// issuer whose name equals the row's first value; with duplicate names the earliest
			// one wins, and with no match nothing opens.
			for(int i = 0; i < model.commandModel.list.size(); i++){
				IssuerEntity issuer = model.commandModel.list.get(i);
				if(issuer.getIssuerName().equals(values.first)){
					issuer_entity = issuer;
					break;
				}
			}
			
			if(issuer_entity!=null){
				IssuerDetailActivity_.intent(getSherlockActivity())
				.issuer(issuer_entity).start();
			}
		}
	}
	
	/**
	 * Registered in updateView but empty, so scrolling triggers no paging or other action.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int state) {}
	
	@Override
	public void onTabClicked(int id) {
		model.setSelectedTab(id);
		// Unlike the bills fragment, a tab change reloads the list at once in the new order.
		feedList();
	}
}
