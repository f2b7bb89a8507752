/*
 * Loads an issuer's evolution graph through IssuerGraphicEvolutionCommand and draws it with Chart
 * into the chart layout, also passing the graph to the MMM component. loadData either sends the
 * request or reuses a graph kept across recreation. responseOk copies the graph out of the shared
 * bag and redraws. The graphic button passes the same bag and issuer to the detail activity.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.FragmentArg;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.issuers.IssuerGraphicDetailActivity_;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.commandbags.IssuerGraphicEvolutionBag;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.services.commands.IssuerGraphicEvolutionCommand;
import es.telsania.rbxicon.utils.Chart;
import es.telsania.rbxicon.view.components.MMMComponent;

import org.achartengine.GraphicalView;

/**
 * Fragment con los datos
 * */
@EFragment(R.layout.fragment_issuergraphic)
public class IssuerGraphicFragment extends RCBFragment{
	
	@Bean
	IssuerGraphicEvolutionCommand command;
	@InstanceState
	IssuerGraphicEvolutionBag bag;
	@FragmentArg
	IssuerEntity issuer;
	
	private GraphicalView gw;
	private boolean isResponseOk = false;
	private GraphEntity graph;
	
	@ViewById
	LinearLayout chart;
	@ViewById
	MMMComponent mmm;
	
	@Override
	protected void loadData() {
		// bag is kept by @InstanceState, so the request runs only when no saved bag holds a graph. The same
		// bag is used for input and output, so responseOk reads the graph from the object it sent.
		if(bag == null || bag.getGraph() == null){
			bag = new IssuerGraphicEvolutionBag();
			bag.setIssuerId(issuer.getIssuerId());
			bag.setRefValCuenta("");
			command.inData = bag;
			command.outData = bag;
			// Makes this fragment the command's delegate; responseOk then takes the graph from
			// bag, which is also outData.
			command.callerDelegate = this;
			command.execute();			
		}else{
			// A restored graph counts as a good response, so updateView does not clear the MMM
			// component.
			isResponseOk = true;
			graph = bag.getGraph();
		}
	}

	@Override
	public void updateView() {
		// The MMM component is cleared until a response arrives; graph may still be null when
		// setGraphEntity and printChart run.
		if(!isResponseOk){
			mmm.cleanMMM();
		}
		mmm.setGraphEntity(graph);
		printChart();
	}
	
	@Override
	public void responseOk(CommandResponseEvent cre) {
		isResponseOk = true;
		graph = bag.getGraph();
		updateView();
	}
	
	@Click(R.id.graphicButton)
	void graphicButtonClicked(){
		IssuerGraphicDetailActivity_.intent(getSherlockActivity())
			.bag(bag)
			.issuer_entity(issuer)
			.start();
	}
	
	private void printChart(){
		Chart tempChart = new Chart(graph, getSherlockActivity());
		gw = tempChart.printChart();
		// When Chart yields no view, the chart added earlier stays in place.
		if(gw != null){
			chart.removeAllViews();
			chart.addView(gw);
		}
	}
}
