/*
 * Summary panel showing a short list of the latest received alerts. loadData fetches the inbox
 * only when no model was restored, and updateView binds the model's alerts to an adapter capped at
 * TOTAL_TO_VIEW rows. Tapping an alert marks it read locally, shows its details in a dialog and
 * sends a non-blocking mark-as-read request. Both commands report to responseOk, which updates the
 * notification count and refreshes the list. The more button opens the full inbox.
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
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.alerts.AlertsInboxActivity_;
import es.telsania.rbxicon.controller.adapters.LastAlertsAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.commands.AlertsInboxCommand;
import es.telsania.rbxicon.services.commands.AlertsInboxMarkAsReadCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper;
import es.telsania.rbxicon.utils.CustomAlertDialog;

/**
 * Fragment about last alerts.
 * 
 */
@EFragment(R.layout.fragment_summary_lastalerts)
public class LastAlertsSummaryFragment extends RCBFragment implements CommandResponseDelegate {

	/*
	 * Componentes
	 */
	
	@ViewById ListView listView;
	@ViewById Button moreButton;

	/*
	 * Recuperaciones
	 */
	
	@StringRes String number_phone, received;
	
	/*
	 * Variables
	 */

	// Constants
	private static final int TOTAL_TO_VIEW = 4;
	
	/**
	 * Commands, user state and notification helper are injected as beans by the generated
	 * subclass.
	 */
	@Bean AlertsInboxCommand command;
	@Bean AlertsInboxMarkAsReadCommand markCommand;
	@Bean UserEntity userEntity;
	@Bean NotificationsServiceHelper notificationsServiceHelper;
	
	/**
	 * Rebuilt on each updateView call, while responseOk reuses the current instance.
	 */
	LastAlertsAdapter adapter;

	// Persisted Vars
	@InstanceState AlertsInboxActivityModel model;
	
	/*
	 * ##############################################################
	 * FUNCIONES HEREDADAS DE LA CLASE BASE
	 * ##############################################################
	 */

	@Override
	protected void loadData() {
		/*
		 * LEEMOS LOS ALERTS.
		 * ***********************************************
		 */
		if (model == null) {
			// The same model is both input and output of the inbox command, and it is saved as
			// instance state, so a recreated fragment skips the request.
			model = new AlertsInboxActivityModel();
			command.inData = model;
			command.outData = model;
			command.callerDelegate = this;
			command.execute();
		}
	}

	@Override
	protected void updateView() {
		
		// Params Adapter
		adapter = new LastAlertsAdapter(getActivity(), R.layout.cell_lastalerts, model.alerts);
		// The adapter receives both the model's total and a row cap of four.
		adapter.setTotal(model.getTotal());
		adapter.setMaxRows(TOTAL_TO_VIEW);
		listView.setAdapter(adapter);
		
	}

	/*
	 * ##############################################################
	 * FUNCIONES DE CLICKS
	 * ##############################################################
	 */
	
	@ItemClick(R.id.listView)
	void onMyListViewItemClicked(int position) {
		// Ignores clicks past the alerts, such as the "no alerts" row.
		if(position<model.alerts.size()) {

			// Recuperar alerta en la posicion.
			AlertInboxEntity alert = (AlertInboxEntity) adapter.getItem(position);

			// Marcar como leida.
			alert.read = true;
			
			// Modal values.
			String strChannel = "";
			// The number stays empty for e-mail alerts and is filled only for the SMS channel,
			// code "S".
			String strNumber = "";
			
			// Channel management
			if ("S".equals(alert.getChannel())) {
				// Any channel other than "S" is shown as e-mail.
				strChannel = received+" SMS";

				// mobile
				strNumber = number_phone + " " + alert.getPhone();
			} else {
				// mail
				strChannel = received+" E-Mail";
			}
			
			// Show details
			CustomAlertDialog.showAlertDialog(getSherlockActivity(),
					getSherlockActivity().getLayoutInflater(),
					alert,strChannel,strNumber);
				
			// Marcar como leido en el servicio.
			markCommand.alert = alert;
			// Sent without blocking the screen; its response returns to responseOk and takes the
			// else branch.
			markCommand.callerDelegate = this;
			markCommand.nonBlocking = true;
			markCommand.execute();

		}
	}

	@Click
	void moreButton() {
		// Ver el listado de alertas entrantes.
		AlertsInboxActivity_.intent(getSherlockActivity()).start();
		userEntity.activeMenu = -1;
	}

	/*
	 * ##############################################################
	 * DELEGADOS
	 * ##############################################################
	 */

	@Override
	public void responseOk(CommandResponseEvent cre) {
		// Responses are told apart by command name. The inbox load sets the unread count from the
		// model, and any other response, such as mark-as-read, asks the helper to refresh.
		if (cre.getCommandName().equals("AlertsInbox")) {
			notificationsServiceHelper.setNumNotifications(model
					.getNumNotReadedAlerts());
		} else {
			notificationsServiceHelper.refreshNotifications();
		}
		// Both paths push the latest total to the adapter and redraw its rows.
		adapter.setTotal(model.getTotal());
		adapter.notifyDataSetChanged();
	}

}
