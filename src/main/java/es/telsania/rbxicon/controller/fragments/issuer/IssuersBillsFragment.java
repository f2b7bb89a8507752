/*
 * Shows a two-tab list of issuer bills, grouped by issuer or by date, backed by a model that
 * survives recreation through saved state. On first load it creates the model and runs
 * IssuersBillsCommand with the model's commandModel as both input and output, so the command fills
 * the same list the adapter displays. responseOk then refreshes the total and redraws. Switching
 * tabs only records the choice in the model; it does not request data again.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.adapters.TwoItemsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.IssuersBillsActivityModel;
import es.telsania.rbxicon.services.commands.IssuersBillsCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

@EFragment(R.layout.fragment_two_tabs)
public class IssuersBillsFragment extends RCBFragment implements CommandResponseDelegate, TabComponentListener {
	@ViewById ListView listView;
	@ViewById TabTabComponent tabs;
	
	@StringRes String no_bills;
	@StringRes String by_date;
	@StringRes String by_issuer;
	
	TwoItemsAdapter adapter;
	
	@Bean IssuersBillsCommand command;
	
	@InstanceState IssuersBillsActivityModel model;
	
	@Override
	protected void updateView() {
		tabs.setListener(this);
		tabs.setTabText(0, by_issuer);
		tabs.setTabText(1, by_date);
		
		tabs.setTabSelected(model.getSelectedTab());
		
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void loadData() {
		// A null model means no saved state was restored, so the data is requested only then;
		// after recreation the restored list is reused without a new request.
		if(model == null){
			model = new IssuersBillsActivityModel();
			feedList();
		}
		// The adapter wraps model.commandModel.list itself, so rows added by the command show up
		// after notifyDataSetChanged without rebuilding the adapter.
		adapter = new TwoItemsAdapter(getSherlockActivity(), R.layout.cell_twoitems, model.commandModel.list, no_bills);
		adapter.setTotal(model.commandModel.getTotal());
	}
	
	private void feedList() {
		// Input and output are the same object, so the command's results overwrite the request
		// model in place.
		command.inData = model.commandModel;
		command.outData = model.commandModel;
		command.callerDelegate = this;
		command.execute();
	}
	
	@Override
	public void responseOk(CommandResponseEvent cre) {
		// The total is read again because the command has updated it by the time this callback
		// runs.
		adapter.setTotal(model.commandModel.getTotal());
		adapter.notifyDataSetChanged();
	}
	
	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int item) {
	}
	
	@Override
	public void onTabClicked(int id){
		// Only the selection is stored, so it can be restored through updateView; the list is
		// neither re-sorted nor reloaded here.
		model.setSelectedTab(id);
	}
	
	
}
