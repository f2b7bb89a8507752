/*
 * Screen listing one issuer's receipts in two tabs, last and next, each with its own adapter over
 * a list held in IssuerReceiptsModel. loadData builds both adapters and runs both commands.
 * responseOk then sets the adapter's total, refreshes it, and attaches it to the list if its tab
 * is selected. Scrolling to the end runs the selected tab's command again while its total exceeds
 * the loaded count; feedingOnScrolling blocks overlapping runs until a response arrives. Tapping a
 * receipt opens a detail screen for result, and the returned "isViewed" value is written back into
 * that receipt.
 */
package es.telsania.rbxicon.controller.activities.issuers;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptsFilterActivity_;
import es.telsania.rbxicon.controller.adapters.IssuerLastReceiptsAdapter;
import es.telsania.rbxicon.controller.adapters.NextReceiptsAdapter;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.screens.IssuerReceiptsModel;
import es.telsania.rbxicon.services.commands.IssuerLastReceiptsCommand;
import es.telsania.rbxicon.services.commands.IssuerNextReceiptsCommand;
import es.telsania.rbxicon.view.components.TabComponentListener;
import es.telsania.rbxicon.view.components.TabTabComponent;

@EActivity(R.layout.activity_issuerreceipts)
public class IssuerReceiptsActivity extends RCBActivity implements TabComponentListener, OnScrollListener{

	//Ids strings.xml
	@StringRes
	String activity_myreceipts_lastreceipts;
	@StringRes
	String activity_myreceipts_nextreceipts;
	@StringRes
	String activity_myreceipts_title;
	@StringRes
	String no_receipts;	

	@ViewById
	ListView listView;
	@ViewById
	TabTabComponent tabs;
	@ViewById
	RelativeLayout legend;
	
	@Extra
	IssuerEntity issuer;
	
	//Command
	@Bean
	IssuerLastReceiptsCommand lastCommand;
	@Bean
	IssuerNextReceiptsCommand nextCommand;
	
	//Data
	IssuerReceiptsModel model = new IssuerReceiptsModel();
	/**
	 * The adapters are built over the model's own lists, so notifyDataSetChanged shows whatever
	 * those lists hold after each command run.
	 */
	IssuerLastReceiptsAdapter lastAdapter;
	NextReceiptsAdapter nextAdapter;
	
	//Flag para que el scrolling no alimente la lista en cascada
	boolean feedingOnScrolling=false;

	
	@Override
	protected void configurationParams()
	{
		actionbarTitle=activity_myreceipts_title; 
		actionbarHomeBack=true;
		actionbarIcon0=1; 
		actionbarIcon1=4;
	}
	
	/**
	 * Inicializamos las propiedades del modelo
	 */
	protected void loadData()
	{
		// model is created at declaration, so this only matters if the field was set to null.
		if(model==null)
			model = new IssuerReceiptsModel();
		
		model.issuer = issuer;
		lastAdapter = new IssuerLastReceiptsAdapter(this, R.layout.cell_issuerlastreceipts, model.lastReceipts.list, no_receipts);
		nextAdapter = new NextReceiptsAdapter(this, R.layout.cell_nextreceipts, model.nextReceipts.list);

		// This first load runs both commands without checking feedingOnScrolling.
		feedList();
	}
	
	/**
	 * Lanzar comandos de últimos y próximos recibos
	 */
	private void feedList(){
		//Feed lista últimos recibos
		lastCommand.inData = model;
		lastCommand.outData = model.lastReceipts;
		lastCommand.callerDelegate = this;
		lastCommand.execute();
		
		//Feed lista proximos recibos
		nextCommand.inData = model;
		nextCommand.outData = model.nextReceipts;
		nextCommand.callerDelegate = this;
		nextCommand.execute();
	}
	
	/**
	 * selected 0 runs the last-receipts command and 1 runs the next-receipts command; any other
	 * value does nothing. The flag is set right after execute and stays set until responseOk
	 * clears it.
	 */
	private void feedList(int selected){
		//Feed lista últimos recibos
		if(selected==0 && !feedingOnScrolling){
			lastCommand.inData = model;
			lastCommand.outData = model.lastReceipts;
			lastCommand.callerDelegate = this;
			lastCommand.execute();
			feedingOnScrolling = true;
		}
		
		if(selected==1 && !feedingOnScrolling){
			//Feed lista proximos recibos
			nextCommand.inData = model;
			nextCommand.outData = model.nextReceipts;
			nextCommand.callerDelegate = this;
			nextCommand.execute();
			feedingOnScrolling = true;
		}
	}
	
	/**
	 * Inicializamos las vistas y componentes con los datos necesarios
	 */
	protected void updateView(){
		
		tabs.setListener(this);
		tabs.setTabText(0, activity_myreceipts_lastreceipts);
		tabs.setTabText(1, activity_myreceipts_nextreceipts);
		// Tab selection and legend visibility are taken from the model, so they match the model's
		// stored tab. No adapter is attached here; that happens in responseOk or onTabClicked.
		tabs.setTabSelected(model.getSelectedTab());
		
		if(model.getSelectedTab()==0)
			legend.setVisibility(View.VISIBLE);
		else
			legend.setVisibility(View.GONE);
			
		listView.setOnScrollListener(this);
		
	}
	
	/**
	 * Se ha ejecutado correctamente un comando
	 */
	protected void responseOk(CommandResponseEvent cre)
	{
		//Si es el ultimo, alimentamos aLastAdapter
		if(cre.getCommandName().equals("IssuerLastReceipts")){
			// The total from the command result is passed to the adapter before it is refreshed.
			// onScroll compares that same total with the list size to decide whether to fetch
			// more.
			lastAdapter.setTotal(model.lastReceipts.getTotal());
			lastAdapter.notifyDataSetChanged();
			
			//To fill the listview
			if(model.getSelectedTab()==0 && listView.getAdapter()!=lastAdapter)
				listView.setAdapter(lastAdapter);
			
			feedingOnScrolling = false;
			
		}else if(cre.getCommandName().equals("IssuerNextReceipts")){
			nextAdapter.setTotal(model.nextReceipts.getTotal());
			nextAdapter.notifyDataSetChanged();
			
			if(model.getSelectedTab()==1 && listView.getAdapter()!=nextAdapter)
				listView.setAdapter(nextAdapter);
			
			feedingOnScrolling = false;
		}
	}

	public void onTabClicked(int id){
		// Switching tabs only swaps the legend and the adapter. Nothing is fetched here; the list
		// shows data from earlier runs.
		model.setSelectedTab(id);
		if(model.getSelectedTab()==0){
			legend.setVisibility(View.VISIBLE);
			listView.setAdapter(lastAdapter);
		}
		else{
			legend.setVisibility(View.GONE);
			listView.setAdapter(nextAdapter);
		}
		
		
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible item 10, 5 items visible, 15 in total gives 15 >= 15, so more may
		// be loaded. An empty list also passes this check (0+0 >= 0), but a fetch happens only if
		// the total exceeds the list size.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if(loadMore){
			if(model.getSelectedTab()==0){
				if(model.lastReceipts.getTotal()>model.lastReceipts.list.size())
					feedList(0);
			}else{
				if(model.nextReceipts.getTotal()>model.nextReceipts.list.size())
					feedList(1);
			}
		}
		
	}
	
	
	/**
	 * No-op; it exists only because OnScrollListener requires it.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@ItemClick(R.id.listView)
	void onListViewItemClicked(int position) {
		if(model.getSelectedTab()==0){
			// position indexes the model list directly. Request codes 1 and 2 tell
			// onActivityResult which list to update, and position comes back as "receiptPosition".
			ReceiptEntity receipt = model.lastReceipts.list.get(position);
			ReceiptDetailActivity_.intent(this)
									.receipt(receipt)
									.receiptPosition(position)
									.startForResult(1);
		}else{
			ReceiptEntity receipt = model.nextReceipts.list.get(position);
			NextReceiptDetailActivity_.intent(this)
									.receipt(receipt)
									.receiptPosition(position)
									.startForResult(2);
		}
	}
	
	/**
	 * The filter screen is opened with last set from the current tab, and not for a result.
	 */
	protected void searchButtonClicked() {
		if(model.getSelectedTab()==0)
			ReceiptsFilterActivity_.intent(this).commandName("").last(true).start();
		else
			ReceiptsFilterActivity_.intent(this).commandName("").last(false).start();
	}
	
	/**
	 * position must be a valid index in the chosen list, or get throws. Only the viewed flag
	 * changes, followed by a refresh of the matching adapter.
	 */
	public void updateReceipt (int position, String isViewed, boolean lastReceipts)
	{
		if(lastReceipts){
			model.lastReceipts.list.get(position).setViewed(isViewed);
			lastAdapter.notifyDataSetChanged();
		}else{
			model.nextReceipts.list.get(position).setViewed(isViewed);
			nextAdapter.notifyDataSetChanged();
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Code 1 updates the last-receipts list and code 2 the next-receipts list. Other codes and
		// non-OK results are ignored. data is read without a null check when the result is OK.
		if(requestCode==1)
		{
			if(resultCode==RESULT_OK)
			{
				int position = data.getIntExtra("receiptPosition", -1);
				String isViewed = data.getStringExtra("isViewed");
				updateReceipt(position,isViewed,true);
			}
		}else if(requestCode==2){
			if(resultCode==RESULT_OK)
			{
				int position = data.getIntExtra("receiptPosition", -1);
				String isViewed = data.getStringExtra("isViewed");
				updateReceipt(position,isViewed,false);
			}
		}
		
		
		
	}

	

}
