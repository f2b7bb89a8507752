/*
 * Shows how spending with one issuer has evolved: name and holder labels, monthly summary
 * components and a chart, plus a spinner in portrait to narrow the data to one account. On first
 * load it runs the evolution command and the account list command into the same bag, and
 * responseOk routes each reply by command name. bagAux is the saved copy of the bag and is set
 * only once evolution data arrives, so a non-null bagAux means chart data is ready and prevents a
 * reload after recreation. A spinner change updates the bag's account reference and runs the
 * evolution command again, and its reply redraws the chart.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.commandbags.IssuerGraphicEvolutionBag;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand;
import es.telsania.rbxicon.services.commands.IssuerGraphicEvolutionCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.utils.Chart;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.MMMComponent;
import es.telsania.rbxicon.view.components.SpentMonthComponent;

import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.holoeverywhere.ArrayAdapter;
import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.Spinner;

@EActivity(R.layout.activity_issuergraphicdetail)
public class IssuerGraphicDetailActivity extends RCBActivity implements CommandResponseDelegate {

	@Bean
	IssuerGraphicEvolutionCommand command;
	@Bean
	AccountsSearchListCommand getListsCommand;

	/**
	 * Passed in as an extra, but loadData always replaces it with bagAux.
	 */
	@Extra
	IssuerGraphicEvolutionBag bag;
	@InstanceState
	IssuerGraphicEvolutionBag bagAux;
	@Extra
	IssuerEntity issuer_entity;

	@StringRes
	String activity_issuergraphicdetail_title;
	@StringRes
	String activity_issuergraphicdetail_allaccounts;

	@ViewById
	BlblComponent issuer;
	@ViewById
	BlblComponent holder;
	@ViewById
	MMMComponent mmm;
	@ViewById
	SpentMonthComponent sm;
	@ViewById
	LinearLayout chart;
	@ViewById
	LinearLayout charthorizontal;

	@ViewById
	Spinner spinner;

	private ArrayAdapter<String> dataAdapter;


	private GraphicalView gw;
	
	@InstanceState
	int spinnerState;
	
	/**
	 * Spinner position to keep across recreation: 0 means all accounts, n means account n-1, and
	 * -1 means no data has loaded yet.
	 */
	@InstanceState
	int selectedItem = -1; 
	
	/**
	 * Set by callCommand so that the redraw after a spinner-driven reload leaves the spinner
	 * alone; nothing later clears it, so once set the spinner is not rebuilt again in this
	 * instance.
	 */
	boolean isCommingFromSpinnerChange = false;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_issuergraphicdetail_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 5;
		actionbarIcon1 = 1;
	}

	@Override
	protected void loadData() {
	
		// Takes the saved bag if there is one, in which case neither command runs.
		bag = bagAux;		
		if (bag == null) {
			
			selectedItem = 0;
			bag = new IssuerGraphicEvolutionBag();
			bag.setIssuerId(issuer_entity.getIssuerId());
			// An empty account reference asks for all accounts, matching spinner position 0.
			bag.setRefValCuenta("");
			command.inData = bag;
			command.outData = bag;
			command.callerDelegate = this;
			command.execute();
			
			// The account list goes into the same bag that the evolution command fills, which is
			// what configureSpinner reads.
			getListsCommand.outData = bag.accountsbag;
			getListsCommand.callerDelegate = this;
			getListsCommand.execute();

		}
	}

	@Override
	protected void updateView() {
		// The portrait and landscape layouts contain different views: labels, summary, spinner and
		// vertical chart only in portrait, and the horizontal chart only in landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (issuer_entity != null) {
				issuer.setBlueLabel(issuer_entity.getIssuerName());
				holder.setBlueLabel(bag.getHolder());
				
			}
			sm.setGraphEntity(bag.getGraph());

			// Until the first evolution reply there is no chart data, so the chart and spinner are
			// left as they are.
			if (bagAux != null) {
				printChart();
				if (!isCommingFromSpinnerChange) {
					isCommingFromSpinnerChange = false;
					configureSpinner();
				}
			}

		} else {
			if (bagAux != null) {
				
				printHorizontalChart();
			}
		}
		// Updated in both orientations, so the layout for each orientation must contain an mmm
		// view.
		mmm.setGraphEntity(bag.getGraph());

	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		// Command names pick the handler: evolution data redraws the screen, while the account
		// list only rebuilds the spinner.
		if (cre.getCommandName().equals("IssuerGraphicEvolution")) {
			bagAux = bag;
			updateView();
		}else if (cre.getCommandName().equals("AccountsSearchList")){
			// The spinner exists only in the portrait layout.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				configureSpinner();
			}
		}
	}
	
	private void configureSpinner() {

		// The first entry is the all-accounts label, which shifts every account to position i+1.
		ArrayList<String> itemsList = new ArrayList<String>();;

		itemsList.add(activity_issuergraphicdetail_allaccounts);
		for (int i = 0; i < bag.accountsbag.getAccounts().size(); i++) {
			itemsList.add(bag.accountsbag.getAccounts().get(i).getFormattedAccountNumber());
		}

		dataAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, itemsList);
		dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_white_item);
		spinner.setAdapter(dataAdapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The first callback only restores the previously selected item
			boolean isFirst = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long arg3) {

				// The first callback fires when the adapter is set; it moves the spinner to the
				// saved position, and the callback that follows matches selectedItem, so nothing
				// reloads.
				if (isFirst) {
					isFirst = false;
					spinner.setSelection(selectedItem, true);
				} else {
					// Reloads only when the position really changes, so choosing the current entry
					// again sends no request.
					if ((selectedItem != pos)){
						selectedItem = pos;
						callCommand();
					}
				}
			}
			

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}
	
	private void printChart(){
		
		Chart tempChart = new Chart(bag.getGraph(), this);
		
		gw = tempChart.printChart();
		
		// A null chart leaves the view that was drawn before in place.
		if (gw != null){
			chart.removeAllViews();
			chart.addView(gw);
		}
		
	}
	
	private void printHorizontalChart(){
		
		Chart tempChart = new Chart(bag.getGraph(), this);
		
		gw = tempChart.printHorizontalChart();
		
		if (gw != null){
			charthorizontal.removeAllViews();
			charthorizontal.addView(gw);
		}
		
	}

	private void callCommand(){
		
		// Maps the spinner position back to an account: position 2 uses the account at index 1.
		if (selectedItem == 0) {
			bag.setRefValCuenta("");
		} else {
			AccountEntity a = bag.accountsbag.getAccounts().get(selectedItem - 1);
			bag.setRefValCuenta(a.getRefValCuenta());
		}
		
		// Marks the coming evolution reply as spinner-driven so that updateView does not rebuild
		// the spinner and reset the listener.
		isCommingFromSpinnerChange = true;
		command.inData = bag;
		command.outData = bag;
		command.callerDelegate = this;
		command.execute();
		
	}

}
