/*
 * Lists upcoming receipts and loads them in pages as the user scrolls. loadData creates the model
 * on first use with a total of 50 and starts the first request. The command reads from and writes
 * into the same commandModel, whose list also backs the adapter, so a reply only needs
 * notifyDataSetChanged. Reaching the end of the list calls feedList again while the total is
 * larger than the number of loaded rows, and the feeding flag allows one request at a time. Taps
 * open one of two detail screens depending on the receipt type.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.widget.AbsListView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.adapters.NextReceiptsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.screens.ReceiptsFragmentModel;
import es.telsania.rbxicon.services.commands.NextReceiptsCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;

@EFragment(R.layout.fragment_nextreceipts)
public class NextReceiptsFragment extends RCBFragment implements
        CommandResponseDelegate, AbsListView.OnScrollListener {

    @Bean
    protected NextReceiptsCommand command;

    @ViewById
    protected ListView listView;

    @InstanceState
    protected ReceiptsFragmentModel model;

    /**
     * Wraps model.commandModel.list itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    protected NextReceiptsAdapter adapter;

    /**
     * Stops requests from overlapping. It is set in feedList and cleared in responseOk,
     * responseFailure and reloadData, so scroll events during a request do nothing.
     */
    boolean feeding = false;

    @Override
    protected void reloadData(boolean error) {
        // Cleared so that a new request can start even if an earlier one never answered.
        feeding = false;
        if (!error) {
            // On error nothing is fetched and the rows already shown stay. The list is cleared in
            // place because the adapter holds this same object.
            model.commandModel.list.clear();
            feedList();
        }
    }

    @Override
    protected void loadData() {
        // model survives recreation as instance state, so a restored fragment reuses its loaded
        // rows and sends no new request.
        if (model == null) {
            model = new ReceiptsFragmentModel();
            // 50 is the total assumed before the first reply; responseOk passes on whatever total
            // the command leaves.
            model.commandModel.setTotal(50);
            feedList();
        }
        // A new adapter is built on every loadData, always over the same list.
        adapter = new NextReceiptsAdapter(getActivity(),
                R.layout.cell_nextreceipts, model.commandModel.list);
    }

    private void feedList() {
        if (!feeding) {
            feeding = true;
            // Input and output are the same object, so the command sees what is already loaded and
            // writes its results into that list.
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
        adapter.setTotal(model.commandModel.getTotal());
    }

    @Override
    public void responseOk(CommandResponseEvent cre) {
        // The total can change with each reply, so it is copied to the adapter before the redraw.
        adapter.setTotal(model.commandModel.getTotal());
        adapter.notifyDataSetChanged();
        feeding = false;
    }

    @Override
    protected void responseFailure(CommandError cerror) {
        feeding = false;
        super.responseFailure(cerror);
    }

    @ItemClick(R.id.listView)
    protected void onMyListViewItemClicked(int position) {
        // Positions at or beyond the number of loaded receipts are ignored.
        if (position < model.commandModel.list.size())  {
            ReceiptEntity receipt = model.commandModel.list.get(position);
            
            // Types "I" and "G" open ReceiptDetailActivity with request code 1; any other type
            // opens NextReceiptDetailActivity with request code 2.
            if (receipt.getType().equals("I") || receipt.getType().equals("G")) {
            	ReceiptDetailActivity_.intent(getSherlockActivity())
                    .receipt(receipt)
                    .receiptPosition(position)
                    .startForResult(1);
            }
            else {
            	NextReceiptDetailActivity_.intent(getSherlockActivity())
                    .receipt(receipt)
                    .receiptPosition(position)
                    .startForResult(2);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // True when the last visible row reaches the end; e.g. first 15 plus 6 visible is 21,
        // which is at least a count of 20.
        boolean needsRefresh = (firstVisibleItem + visibleItemCount) >= totalItemCount;

        // Fetches only while loaded rows are fewer than the total, e.g. 20 of 50; onScroll fires
        // repeatedly, but feeding blocks duplicate requests.
        if (needsRefresh && (model.commandModel.getTotal() > model.commandModel.list.size())) {
            feedList();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    /**
     * position must be a valid index into the loaded list, or get throws
     * IndexOutOfBoundsException.
     */
    public void updateReceipt(int position, String isViewed) {
        model.commandModel.list.get(position).setViewed(isViewed);
        adapter.notifyDataSetChanged();    	
    }    
}
