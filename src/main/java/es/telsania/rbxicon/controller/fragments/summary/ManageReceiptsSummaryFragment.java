/*
 * Lists receipts to manage and loads them page by page through ReceiptsToManageCommand. The first
 * loadData makes a model and calls feedList. After that, scrolling to the last visible row calls
 * feedList again whenever the model's total is larger than the number of loaded receipts. The
 * feeding flag allows only one request in flight and is cleared on success or failure. Each
 * success refreshes the adapter and passes the total to ManageReceiptsPipe.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.widget.AbsListView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.adapters.ManageReceiptsAdapter;
import es.telsania.rbxicon.controller.adapters.ManageReceiptsPipe;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.screens.ReceiptsFragmentModel;
import es.telsania.rbxicon.services.commands.ReceiptsToManageCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;

@EFragment(R.layout.fragment_managereceipts)
public class ManageReceiptsSummaryFragment extends RCBFragment implements CommandResponseDelegate, AbsListView.OnScrollListener {

	@Bean
	protected ManageReceiptsPipe pipe;
	
	@Bean
	protected ReceiptsToManageCommand command;
	
	@ViewById
	protected ListView listView;
	
	@InstanceState
	protected ReceiptsFragmentModel model;	
	
	/**
	 * Built over model.commandModel.list, so rows the command adds show up after
	 * notifyDataSetChanged.
	 */
	protected ManageReceiptsAdapter adapter;
	
	/**
	 * Blocks overlapping requests. It is set before execute and cleared in responseOk and
	 * responseFailure.
	 */
	boolean feeding = false;
		
	@Override
	protected void loadData() {
		
		// A restored model skips the first request, and any further pages load on scroll.
		if (model == null) {
			model = new ReceiptsFragmentModel();
			
			feedList();			
		}
	}
	
	/**
	 * When a request is already running the call does nothing, so scroll callbacks that fire in
	 * quick succession start one request.
	 */
	protected void feedList() {
		if (!feeding) {
			feeding = true;
			
			this.command.inData = model.commandModel;
			this.command.outData = model.commandModel;
			this.command.callerDelegate = this;
			
			this.command.execute();
		}
	}
	
	@Override
	protected void updateView() {
		adapter = new ManageReceiptsAdapter(getActivity(), R.layout.cell_managereceipts, model.commandModel.list);
		adapter.setTotal(model.commandModel.getTotal());
		listView.setAdapter(adapter);
		
		// The scroll listener is attached only here, so paging starts once the view has been
		// filled.
		listView.setOnScrollListener(this);		
	}

	/* 
	 * Delegate
	 */
	@Override
	public void responseOk(CommandResponseEvent cre) {
		adapter.setTotal(model.commandModel.getTotal());	
		adapter.notifyDataSetChanged();
		
		// Hands the total count to the pipe after every successful page.
		pipe.setNumberOfReceipts(model.commandModel.getTotal());
		
		feeding = false;
	}

	@Override
	protected void responseFailure(CommandError cerror) {
		// Clears the flag before the parent's failure handling, so a later scroll can try again.
		feeding = false;
		super.responseFailure(cerror);
	}
	
	@ItemClick(R.id.listView)
	public void onMyListViewItemClicked(int position) {
		
		// Positions at or past the list size are ignored.
		if (position < model.commandModel.list.size()) {					
			ReceiptEntity receipt = model.commandModel.list.get(position);
			
			ReceiptDetailActivity_.intent(getSherlockActivity()).receipt(receipt).start();
		}

	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// Checks whether the last row is on screen, e.g. first 5 + visible 5 >= total 10 is true.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

        // Asks for more only while rows are missing, e.g. a total of 30 with 10 loaded; when 30
        // are loaded, paging stops.
        if(loadMore && model.commandModel.getTotal()>model.commandModel.list.size()){
        	
            feedList();
        }

	}



	/**
	 * Scroll state is not used; paging depends on onScroll alone.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	
}
