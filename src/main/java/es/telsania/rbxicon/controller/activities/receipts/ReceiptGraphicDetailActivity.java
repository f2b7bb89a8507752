/*
 * Shows a receipt's consumption graph. In portrait it fills the account, issuer and holder labels
 * and the monthly spending component and draws a vertical chart; in landscape it draws only a
 * horizontal chart, and both orientations pass the graph to the MMM component. Everything comes
 * from the receipt and graph extras, so nothing is loaded.
 */
package es.telsania.rbxicon.controller.activities.receipts;

import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.utils.Chart;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.MMMComponent;
import es.telsania.rbxicon.view.components.SpentMonthComponent;

import org.achartengine.GraphicalView;

@EActivity(R.layout.activity_receiptgraphicdetail)
public class ReceiptGraphicDetailActivity extends RCBActivity implements CommandResponseDelegate {
	
	@StringRes
	String activity_receiptgraphicdetail_title;
	
	@ViewById
	BlblComponent account;
	
	@ViewById
	BlblComponent issuer;
	
	@ViewById
	BlblComponent holder;
	
	@ViewById
	SpentMonthComponent sm;
	
	@ViewById
	MMMComponent mmm;
	
	@Extra
	GraphEntity graph;
	
	@Extra
	ReceiptEntity receipt;
	
	private GraphicalView gw;
	
	@ViewById
	LinearLayout chart;
	
	@ViewById
	LinearLayout charthorizontal;
	
	GraphicalView mChart;
	GraphicalView mHorizontalChart;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_receiptgraphicdetail_title;
		actionbarHomeBack = true;
		actionbarIcon0 = 5;
		actionbarIcon1 = 1;
	}

	@Override
	protected void loadData() {}

	@Override
	protected void updateView() {
		
		// Orientation is read on every updateView, so a rotation decides which chart and which
		// labels are filled.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			account.setBlueLabel(receipt.getFormattedAccount());
			issuer.setBlueLabel(receipt.getIssuer());
			holder.setBlueLabel(receipt.getHolder());
			
			sm.setGraphEntity(graph);
			printVerticalChart();
			
		}else{
			printHorizontalChart();
		}

		// Filled in both orientations, unlike the labels and the spending component above.
		mmm.setGraphEntity(graph);
		
	}
	
	private void printVerticalChart(){
		
		Chart tempChart = new Chart(graph, this);
		gw = tempChart.printChart();
		
		// When Chart returns no view the container keeps whatever it held before.
		if (gw != null) {
			// Existing views are removed first so repeated updateView calls replace the chart
			// instead of stacking copies.
			chart.removeAllViews();
			chart.addView(gw);
		}
		
	}
	
	private void printHorizontalChart(){
		
		Chart tempChart = new Chart(graph, this);
		gw = tempChart.printHorizontalChart();
		// Same rule as the vertical chart: a null result leaves the horizontal container
		// unchanged.
		if (gw != null) {
			charthorizontal.removeAllViews();
			charthorizontal.addView(gw);
		}
		
	}
	
}
