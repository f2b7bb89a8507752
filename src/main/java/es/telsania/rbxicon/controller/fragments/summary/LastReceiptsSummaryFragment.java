/*
 * Shows a short list of receipts on a summary screen, opens a receipt's detail on tap, and opens
 * the full receipts screen from the more button. loadData starts LastReceiptsCommand with pagados
 * set to true only when there is no model, restored or otherwise. The command reads its input from
 * model.commandModel and writes its output back to the same object, and the adapter is built over
 * that object's list. So responseOk only has to push the new total and notify the adapter.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.widget.Button;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.MyReceiptsActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.adapters.LastReceiptsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.model.screens.ReceiptsFragmentModel;
import es.telsania.rbxicon.services.commands.LastReceiptsCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;

@EFragment(R.layout.fragment_summary_lastreceipts)
public class LastReceiptsSummaryFragment extends RCBFragment implements CommandResponseDelegate {

	@Bean
	UserEntity userEntity;

	@Bean
	LastReceiptsCommand command;
	
	@ViewById
	ListView listView;
	
	@InstanceState
	ReceiptsFragmentModel model;	
	
	LastReceiptsAdapter adapter;
	

	@ViewById
	Button moreButton;
	
	/**
	 * Row cap handed to the adapter; the model list itself may hold more entries.
	 */
	private final static int TOTAL_TO_VIEW = 5;
	
	
	@Override
	protected void loadData() {
		
		// A model restored from saved state skips the request, so the receipts already loaded are
		// reused.
		if (model == null) {
			model = new ReceiptsFragmentModel();
			
			this.command.pagados = true;
			// The same object is used for input and output, so the response lands in the list that
			// updateView gives the adapter.
			this.command.inData = model.commandModel;
			this.command.outData = model.commandModel;
			this.command.callerDelegate = this;
			this.command.execute();
			
		}
	}

	@Override
	protected void updateView() {
		adapter = new LastReceiptsAdapter(getActivity(), R.layout.cell_lastreceipts, model.commandModel.list);
		adapter.setMaxRows(TOTAL_TO_VIEW);
		adapter.setTotal(model.commandModel.getTotal());
		listView.setAdapter(adapter);

	}

	/* 
	 * Delegate
	 */
	@Override
	public void responseOk(CommandResponseEvent cre) {
		// The total is reported separately from the list, so the adapter can know of more receipts
		// than it holds.
		adapter.setTotal(model.commandModel.getTotal());	
		adapter.notifyDataSetChanged();
	}
	
	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {
		
		// Positions at or past the list size are ignored rather than causing get to throw.
		if (position < model.commandModel.list.size()) {					
			ReceiptEntity receipt = model.commandModel.list.get(position);
			

			// Request code 2 together with the position lets a returned result name the row that
			// updateReceipt should change.
			ReceiptDetailActivity_.intent(getSherlockActivity()).receipt(receipt).receiptPosition(position).startForResult(2);	
			
		}
		

	}

	@Click
	void moreButton() {		
		MyReceiptsActivity_.intent(getSherlockActivity()).start();
		// activeMenu is set to 2 right after the receipts screen is started.
		userEntity.activeMenu = 2;
	}
	
	/**
	 * index must lie within the model list, or get throws IndexOutOfBoundsException; the new state
	 * only appears after notifyDataSetChanged.
	 */
	public void updateReceipt(int index, String state) {
		
		model.commandModel.list.get(index).setViewed(state);
		
		adapter.notifyDataSetChanged();
	}

}
