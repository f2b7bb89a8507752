/*
 * Lists bills matching an issuer filter, with two tabs labelled by issuer and by date. loadData
 * prepares the model and adapter and runs the filtered-results command with this activity as
 * callerDelegate. On success responseOk copies the search results into fresh pairs, refills the
 * adapter, attaches it to listView and sets the total. updateView wires the tabs and restores the
 * selected tab from the model.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.TwoItemsAdapter;
import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.model.screens.IssuersFilteredResultsModel;
import es.telsania.rbxicon.services.commands.IssuersBillsFilteredResultsCommand;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

import java.util.ArrayList;

@EActivity(R.layout.activity_twotabs)
public class IssuersBillsFilteredResultsActivity extends RCBActivity implements TabComponentListener {
	@Extra
	IssuerFilterBag filterbag;

	@InstanceState
	IssuersFilteredResultsModel model;

	@ViewById
	ListView listView;

	@ViewById
	TabTabComponent tabs;

	TwoItemsAdapter adapter;

	@Bean
	IssuersBillsFilteredResultsCommand command;

	@StringRes
	String activity_issuers_title;
	@StringRes
	String by_issuer;
	@StringRes
	String by_date;
	@StringRes
	String no_bills;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_issuers_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 1;
		actionbarIcon1 = 4;
	}

	@Override
	protected void loadData() {
		// model survives recreation through @InstanceState, so it is reused when present, but
		// pairs is reset every time to a fresh empty list, the one the adapter is built on.
		if (model == null) {
			model = new IssuersFilteredResultsModel();
		}
		model.pairs = new ArrayList<TwoString>();
		// cabeceras del listado
		adapter = new TwoItemsAdapter(this, R.layout.cell_twoitems, model.pairs, no_bills);
		
		// filtro de búsqueda
		if (filterbag != null) {
			// A filter passed as an extra replaces the one restored with the model; without it the
			// restored filter is reused.
			model.issuerFilterBag = filterbag;
		}

		feedList();
	}

	private void feedList() {
		// responseOk reads its results from model.issuerSearchBag.list, the same object handed in
		// here as outData.
		command.inData = model.issuerFilterBag;
		command.outData = model.issuerSearchBag;
		command.callerDelegate = this;
		command.execute();
	}

	@Override
	protected void updateView() {
		tabs.setListener(this);
		tabs.setTabText(0, by_issuer);
		tabs.setTabText(1, by_date);
		tabs.setTabSelected(model.getSelectedTab());
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		updatePairs();

		adapter.clear(); // svuotare l'adattatore e riaggiungerlo
		for (int i = 0; i < model.pairs.size(); i++) {
			adapter.add(model.pairs.get(i));
		}
		adapter.notifyDataSetChanged(); // segnala all'adattatore (alla listview)
										// di modificarsi
		listView.setAdapter(adapter);
		adapter.setTotal(model.pairs.size());
	}

	private void updatePairs() {
		// With no results, pairs stays the empty list from loadData, so the list shows zero rows
		// and the total is 0.
		if (model.issuerSearchBag.list.size() > 0) {
			model.pairs = new ArrayList<>(); // è necessario fare new perchè se
												// no la lista è la stessa dello
												// adapter base,
			for (int i = 0; i < model.issuerSearchBag.list.size(); i++) {
				TwoString orig = model.issuerSearchBag.list.get(i);
				// Each entry is copied into a new TwoString, so pairs shares no objects with the
				// search bag.
				TwoString ts = new TwoString();
				ts.first = orig.first;
				ts.second = orig.second;
				model.pairs.add(ts);
			}
		}

	}
	
	@Override
	public void onTabClicked(int id) {
		// Only the selected tab is recorded; the list itself is not changed here.
		model.setSelectedTab(id);
	}
}
