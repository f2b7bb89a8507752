/*
 * Shows a paged list of receipts, fetched by LastReceiptsCommand into a ReceiptsFragmentModel kept
 * as instance state. loadData creates the model only when none was restored, sets the total to 50
 * and asks for the first page. The adapter is built over model.commandModel.list, and the same
 * commandModel is given to the command as both input and output. Scrolling to the end fetches more
 * while fewer rows are loaded than the total. Tapping a row opens the receipt detail, and
 * updateReceipt lets the host change a row's viewed flag.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.adapters.IssuerLastReceiptsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.screens.ReceiptsFragmentModel;
import es.telsania.rbxicon.services.commands.LastReceiptsCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;

@EFragment(R.layout.fragment_lastreceipts)
public class LastReceiptsFragment extends RCBFragment implements CommandResponseDelegate, AbsListView.OnScrollListener{
	
	@Bean LastReceiptsCommand command;
	@InstanceState ReceiptsFragmentModel model;
	@ViewById ListView listView;
	@ViewById RelativeLayout legend;
	IssuerLastReceiptsAdapter adapter;
	@StringRes String no_receipts;
	/**
	 * True while a request is in flight. It is read and set by feedList.
	 */
	public boolean feeding = false;	
	
	//**********************************************************************************************
	//************************************************************************ RCBFRAGMENT METHODS
	
	@Override
	protected void reloadData(boolean dataLoadError) {
    	// On a good reload the list is emptied and fetching starts again from the beginning.
    	if(!dataLoadError){
    		model.commandModel.list.clear();
    		feedList();    		
    	}
	}
	
	@Override
	protected void loadData() {		
		if (model == null){
			model = new ReceiptsFragmentModel();
			// The total starts at 50 before the first request, and responseOk re-reads it after
			// each reply.
			model.commandModel.setTotal(50);
			feedList();			
		}		
		// The adapter is rebuilt on every loadData, including after a restore, over the model's
		// current list.
		adapter = new IssuerLastReceiptsAdapter(getActivity(),R.layout.cell_issuerlastreceipts, model.commandModel.list, no_receipts);
	}
	
	private void feedList(){
		// The flag stops repeated onScroll calls from starting overlapping requests. responseOk
		// and responseFailure clear it.
		if (!feeding){
			feeding = true;
			command.pagados = false;
			// The same commandModel serves as both input and output of the command.
			command.inData = model.commandModel;
			command.outData = model.commandModel;
			command.callerDelegate = this;
			command.execute();
		}
	}
	
	@Override
	protected void updateView() {
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// Gives the adapter the current total along with the list.
		adapter.setTotal(model.commandModel.getTotal());
    }
	
	@Override
	protected void responseOk(CommandResponseEvent cre) {
		// The total is re-read because the response may have changed it; after that the list is
		// redrawn and feeding is cleared.
		adapter.setTotal(model.commandModel.getTotal());
		adapter.notifyDataSetChanged();
		feeding = false;
	}

	@Override
	protected void responseFailure(CommandError cerror) {
		feeding = false;
		super.responseFailure(cerror);
	}
	
	
	//**********************************************************************************************
	//*********************************************************************** AnnotationsEvents
	
	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {
		// Positions at or past the loaded count are ignored.
		if(position < model.commandModel.list.size()){
			ReceiptEntity item = model.commandModel.list.get(position);
			// Starts the detail screen with request code 1, passing the receipt and its position.
			ReceiptDetailActivity_.intent(getSherlockActivity()).receipt(item).receiptPosition(position).startForResult(1);
		}
	}		
	
	//**********************************************************************************************
	//**************************************************************** ABSLISTVIEW.ONSCROLL METHODS
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with firstVisibleItem 40, visibleItemCount 10 and totalItemCount 50,
		// loadMore is true. A fetch still happens only while the model total exceeds the loaded
		// count.
		boolean loadMore = (firstVisibleItem+visibleItemCount >= totalItemCount);
		if(loadMore && model.commandModel.getTotal() > model.commandModel.list.size()) feedList();
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {	
		
	}
	
	//**********************************************************************************************

	public void updateReceipt(int position, String val){
		// The position must index a loaded receipt.
		model.commandModel.list.get(position).setViewed(val);
		adapter.notifyDataSetChanged();
	}

}
