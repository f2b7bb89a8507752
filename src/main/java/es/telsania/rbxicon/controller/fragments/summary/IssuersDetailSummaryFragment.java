/*
 * Summary panel that lists issuers in a spinner and draws the evolution chart for the selected
 * one. loadData runs the list command only when no model was restored. The list response fills the
 * spinner adapter, and spinner selections request the graph for the chosen position. The graph
 * response lands in model.bag and redraws the chart and the MMM component. Both commands report
 * back through responseOk, told apart by their code strings, and tapping the chart opens the
 * detail activity with the bag and the issuer at the last selected index.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.issuers.IssuerGraphicDetailActivity_;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.screens.IssuersDetailFragmentModel;
import es.telsania.rbxicon.services.commands.IssuerGraphicEvolutionCommand;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.utils.Chart;
import es.telsania.rbxicon.view.components.MMMComponent;

import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.Spinner;

@EFragment(R.layout.fragment_summary_issuersdetail)
public class IssuersDetailSummaryFragment extends RCBFragment implements
		CommandResponseDelegate, AdapterView.OnItemSelectedListener {

	// Command codes.
	private static final String CODEGRAPH = "graph";
	/**
	 * Code values that responseOk compares against to tell the list response from the graph
	 * response.
	 */
	private static final String CODEISSUERS = "issuers";

	/*
	 * Componentes.
	 */

	@ViewById
	Spinner selectIssuerSpinner;

	@ViewById
	LinearLayout chart;
    @ViewById
    MMMComponent mmm;

	/* Variables */
	ArrayAdapter<String> adapter;
	/**
	 * Name of the last issuer whose graph was requested; it stays empty until the first request,
	 * which is what makes that request non-blocking.
	 */
	String lastSelected = "";
	private GraphicalView gw;
	private GraphEntity graph;
	/**
	 * Index into the issuer list, used when opening the detail screen.
	 */
	private int selected = 0;

	@InstanceState
	IssuersDetailFragmentModel model;

	@Bean
	IssuersSummaryListCommand command;

	@Bean
	IssuerGraphicEvolutionCommand graphCommand;
	
    private boolean isResponseOk = false;

	/*
	 * ##############################################################
	 * FUNCIONES HEREDADAS DE LA CLASE BASE
	 * ##############################################################
	 */

	@Override
	protected void loadData() {
        // A restored model skips the request, so after recreation the data comes from saved state;
        // the same command model serves as both input and output.
        if (model == null) {
            model = new IssuersDetailFragmentModel();
            command.inData = model.commandModel;
            command.outData = model.commandModel;
            command.code = CODEISSUERS;
            command.callerDelegate = this;
            command.execute();
		}
	}

	@Override
	protected void updateView() {
	    // Until a response has arrived in this instance, the MMM figures are cleared.
	    if (!isResponseOk) {
	        mmm.cleanMMM();
	    }
		adapter = new ArrayAdapter<String>(getSherlockActivity(),
				R.layout.simple_spinner_dropdown_white_item);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_white_item);

		ArrayList<IssuerEntity> issuers = model.commandModel.getIssuers();
		for (int i = 0; i < issuers.size(); i++) {
			String issuerName = issuers.get(i).getIssuerName();
			adapter.add(issuerName);
		}

		selectIssuerSpinner.setAdapter(adapter);
		// Spinner selections are handled by onItemSelected, which decides whether to request a
		// graph.
		selectIssuerSpinner.setOnItemSelectedListener(this);
	}

	/*
	 * ##############################################################
	 * DELEGADOS
	 * ##############################################################
	 */

	@Override
	protected void responseOk(CommandResponseEvent cre) {
        isResponseOk = true;
		// The flag is set for either response code.
		if (CODEISSUERS.equals(cre.getCode())) {

			adapter = new ArrayAdapter<String>(getSherlockActivity(),
					R.layout.simple_spinner_dropdown_white_item);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_white_item);

			ArrayList<IssuerEntity> issuers = model.commandModel.getIssuers();
			for (int i = 0; i < issuers.size(); i++) {
				String issuerName = issuers.get(i).getIssuerName();
				adapter.add(issuerName);
			}

			selectIssuerSpinner.setAdapter(adapter);

			adapter.notifyDataSetChanged();

			model.commandModel.setDataReadyIssuers(true);

		} else if (CODEGRAPH.equals(cre.getCode())) {
			model.commandModel.setDataReadyGraph(true);
			updateGraph();
		}
	}

	private void updateGraph() {
		graph = model.bag.getGraph();

        mmm.setGraphEntity(graph);
        
		printChart();

	}
	
	private void callGraphCommand(int selectedIssuer) {

		selected = selectedIssuer;

		// Graphic Command.
		graphCommand.code = CODEGRAPH;
		// The position must be a valid index into the issuer list, which holds because the spinner
		// items are built from that list in the same order.
		graphCommand.inData = model.commandModel.getIssuers().get(selectedIssuer);
		graphCommand.outData = model.bag;
		graphCommand.callerDelegate = this;
		graphCommand.nonBlocking = false;

		// The first graph request does not block the screen.
		if (lastSelected.equals("")) {
			// Only the first request, made while lastSelected is still empty, runs without
			// blocking the screen; later ones block.
			graphCommand.nonBlocking = true;
		}

		graphCommand.execute();

	}

	/**
	 * Click From Graphic.
	 */
	@Click(R.id.chart)
	void graphicButtonClicked() {

		// Manage Click.
		if (model.commandModel.getIssuers().isEmpty()) {
			// With no issuers there is nothing to index, so the click is ignored.
			return;
		}
		IssuerGraphicDetailActivity_.intent(getSherlockActivity())
				.bag(model.bag)
				.issuer_entity(model.commandModel.getIssuers().get(selected))
				.start();

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		String newIssuer = parent.getItemAtPosition(position).toString();

		// Skips the request when the name matches the model's selected issuer, ignoring case, or
		// equals the last requested name. For example, after a restore with selectedIssuer "A",
		// picking position 0 named "A" requests nothing; if the graph field is still null while
		// the bag holds a graph, the else branch redraws it.
		if (!model.commandModel.getSelectedIssuer().equalsIgnoreCase(newIssuer) && !newIssuer.equals(lastSelected)) {

			// Actualizamos el emisor seleccionado y...
			model.commandModel.setSelectedIssuer(newIssuer);
			// ...hay que dejar de lado los datos que se tienen hasta el
			// momento.
			model.commandModel.setDataReadyGraph(false);

			// The request is sent before lastSelected changes, so callGraphCommand still sees the
			// previous value when deciding whether to block.
			callGraphCommand(position);
			lastSelected = newIssuer;
		} else if (graph == null && model.bag.getGraph() != null) {
			// Redraw the graph already held by the restored model.
			selected = position;
			updateGraph();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Another interface callback
	}

	private void printChart() {
		Chart tempChart = new Chart(graph, getSherlockActivity());
		gw = tempChart.printChart();

		// If the chart builder returns null, the previous chart stays in place.
		if (gw != null) {
			chart.removeAllViews();
			chart.addView(gw);
		}

	}

}
