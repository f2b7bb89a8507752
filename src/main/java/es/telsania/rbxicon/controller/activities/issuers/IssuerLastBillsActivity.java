/*
 * Shows the latest bills of one issuer in a list. loadData creates or reuses the kept model and,
 * when needed, runs IssuersBillsCommand with that model as both input and output. It also builds
 * the adapter over the model's list. updateView attaches the adapter. responseOk pushes the new
 * total into the adapter and asks the list to redraw.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.TwoItemsAdapter;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.screens.IssuersBillsActivityModel;
import es.telsania.rbxicon.services.commands.IssuersBillsCommand;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

@EActivity(R.layout.activity_issuerlastbills)
public class IssuerLastBillsActivity extends RCBActivity {

	@Bean
	IssuersBillsCommand command;
	
	@Extra
	IssuerEntity issuer;
	
	@ViewById
	ListView listView;
	
	@ViewById
	ProcessIndicatorComponent indicator;
	
	@StringRes
	String no_bills;
	
	@InstanceState
	IssuersBillsActivityModel model;
	
	TwoItemsAdapter adapter;
	
	@Override
	protected void configurationParams() {
		// Requires the issuer extra; launching without it makes this throw NullPointerException.
		actionbarTitle = issuer.getIssuerName();
		actionbarHomeBack = true;
		actionbarIcon0 = 1; 
	}

	@Override
	protected void loadData() {
		// The model is kept across recreation, so the list is fetched until a response has set its
		// total (-1 before any) and a rotation after that reuses it.
		if(model == null){
			model = new IssuersBillsActivityModel();
			// The issuer name is copied into the command model only when the model is first
			// created; a restored model keeps the name it already has.
			model.commandModel.issuerName = issuer.getIssuerName();
		}
		if(model.commandModel.getTotal() == -1){
			feedList();		
		}
		// The adapter receives model.commandModel.list, the same object the command uses as
		// outData. responseOk only has to refresh the total and notify.
		adapter = new TwoItemsAdapter(this, R.layout.cell_twoitems, model.commandModel.list, no_bills);
		adapter.setTotal(model.commandModel.getTotal());
	}

	private void feedList() {		
		// inData and outData are the same object, so the request reads from and the response
		// writes into one model.
		command.inData = model.commandModel;
		command.outData = model.commandModel;
		command.callerDelegate = this;
		command.execute();		
	}

	@Override
	protected void updateView() {
		listView.setAdapter(adapter);
	}

	@Override
	public void responseOk(CommandResponseEvent cre) {
		// By the time this runs, the command has updated the model's total, so the adapter takes
		// the fresh value before redrawing.
		adapter.setTotal(model.commandModel.getTotal());
		adapter.notifyDataSetChanged();
	}
	
	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {
		// The clicked position is not used; the detail screen opens with no extras.
		IssuersBillDetailActivity_.intent(this).start();
	}

}
