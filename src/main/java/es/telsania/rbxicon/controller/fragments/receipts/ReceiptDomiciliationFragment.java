/*
 * Shows direct-debit details of the host's receipt together with a chart built from a GraphEntity.
 * loadData starts graphCommand with the receipt as input and graph as output. responseOk sets
 * dataLoaded and calls updateView, which only then fills the labels, hands graph to the mmm
 * component and draws the chart; before a reply arrives it only clears mmm. The detail button
 * opens ReceiptGraphicDetailActivity with the receipt and the graph as it stands at that moment.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.widget.Button;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivityInterface;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptGraphicDetailActivity_;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.model.screens.ReceiptDetailActivityModel;
import es.telsania.rbxicon.services.commands.ReceiptGraphicEvolutionCommand;
import es.telsania.rbxicon.services.commands.UpdateReceiptCommand;
import es.telsania.rbxicon.utils.Chart;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.MMMComponent;

import org.achartengine.GraphicalView;

@EFragment(R.layout.fragment_receiptdomiciliation)
public class ReceiptDomiciliationFragment extends RCBFragment {

    @FragmentArg
    ReceiptEntity receipt;

    ReceiptDetailActivityModel model;

    @ViewById
    BlblComponent issuer, holder, reference, issuerId, order;

    @ViewById
    MMMComponent mmm;

    @ViewById
    LinearLayout chart;

    @Bean
    UpdateReceiptCommand updateCommand;

    @Bean
    ReceiptGraphicEvolutionCommand graphCommand;

    @Bean
    UserEntity userEntity;

    /**
     * Label texts for the order row, chosen by the receipt's fractional flag.
     */
    @StringRes
    String state_order_fraction_active, state_order_fraction_inactive;

    @InstanceState
    GraphEntity graph;

    /**
     * Starts false in every new instance, including one recreated from saved state.
     */
    private boolean dataLoaded = false;

    @Override
    protected void loadData() {
        // graph is kept across recreation but dataLoaded is not, so the request runs whenever no
        // reply has arrived in this instance. The command fills this same object in place.
        if (graph == null || !dataLoaded) {
            // A fresh object replaces any restored graph before the request, so the reply is
            // written into a clean entity.
            graph = new GraphEntity();
            ReceiptEntity r = ((ReceiptDetailActivityInterface) getSherlockActivity()).getReceipt();
            graphCommand.inData = r;
            graphCommand.outData = graph;
            graphCommand.callerDelegate = this;
            graphCommand.execute();
        }
    }

    @ViewById
    Button detailButton;
    
    private GraphicalView gw;
    
    @Override
    public void updateView() {
        ReceiptEntity r = ((ReceiptDetailActivityInterface) getSherlockActivity()).getReceipt();
        // Until the reply arrives, only mmm is cleared, and the other labels keep what they showed
        // before.
        if (dataLoaded) {
            issuer.setBlueLabel(r.getIssuer());
            holder.setBlueLabel(r.getHolder());
            reference.setBlueLabel(r.getReference());
            issuerId.setBlueLabel(r.getId());
            // The literal comes first, so a null flag selects the inactive text instead of
            // throwing.
            if ("S".equals(r.getFractional())) {
            	order.setBlueLabel(state_order_fraction_active);
            }
            else {
                order.setBlueLabel(state_order_fraction_inactive);
            }
			mmm.setGraphEntity(graph);
			printChart();
        } else {
            mmm.cleanMMM();
        }
}

	@Click
	void detailButton() {
		// Passes graph as it is now; before a reply that is the empty entity created in loadData.
		ReceiptGraphicDetailActivity_.intent(getSherlockActivity())
				.receipt(((ReceiptDetailActivityInterface)
						getSherlockActivity()).getReceipt()).graph(graph).start();
	}

    @Override
    public void responseOk(CommandResponseEvent cre) {
        // Set before updateView so that the call takes the branch that fills the labels and the
        // chart.
        dataLoaded = true;
        updateView();
    }

    private void printChart() {
		// A new Chart is built on every updateView from the current graph.
		Chart tempChart = new Chart(graph, getSherlockActivity());

		gw = tempChart.printChart();

		// A null chart view leaves whatever chart was shown before; otherwise the old views are
		// removed first so that only one chart is shown.
		if (gw != null) {
			chart.removeAllViews();
			chart.addView(gw);
		}
	}
}
