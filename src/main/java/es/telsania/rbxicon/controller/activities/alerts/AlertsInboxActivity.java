package es.telsania.rbxicon.controller.activities.alerts;

import android.widget.AbsListView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.controller.adapters.AlertsInboxAdapter;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.commands.AlertsInboxCommand;
import es.telsania.rbxicon.services.commands.AlertsInboxMarkAsNotReadCommand;
import es.telsania.rbxicon.services.commands.AlertsInboxMarkAsReadCommand;
import es.telsania.rbxicon.utils.AlertChangeListener;
import es.telsania.rbxicon.utils.CustomAlertDialog;

/**
 * Bandeja de entrada de alertas: listado paginado, detalle (la marca como leida), seleccion de
 * alertas para marcarlas como no leidas y acceso a la configuracion.
 */
@EActivity(R.layout.activity_alertsinbox)
public class AlertsInboxActivity extends RCBActivity implements AbsListView.OnScrollListener,
		AlertChangeListener {

	@ViewById
	ListView listView;

	@StringRes
	String activity_alertsinbox_title, number_phone, received;

	@Bean
	AlertsInboxCommand command;
	@Bean
	AlertsInboxMarkAsReadCommand markCommand;
	@Bean
	AlertsInboxMarkAsNotReadCommand unmarkCommand;

	@InstanceState
	AlertsInboxActivityModel model;

	AlertsInboxAdapter adapter;

	/**
	 * Mientras llega una pagina no se pide otra
	 */
	boolean loading = true;

	@Override
	protected void configurationParams() {
		actionbarTitle = activity_alertsinbox_title;
		actionbarHomeBack = true;
	}

	@Override
	protected void loadData() {
		if (model == null) {
			model = new AlertsInboxActivityModel();
			feedList();
		}
		adapter = new AlertsInboxAdapter(this, R.layout.cell_alertsinbox, model.alerts, this);
		adapter.setTotal(model.getTotal());
	}

	@Override
	protected void reloadData(boolean error) {
		if (!error) {
			model = null;
			loadData();
			updateView();
		}
	}

	private void feedList() {
		loading = true;
		command.inData = model;
		command.outData = model;
		command.callerDelegate = this;
		command.execute();
	}

	@Override
	protected void updateView() {
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@ItemClick(R.id.listView)
	void onListViewItemClicked(int position) {
		if (position < model.alerts.size()) {
			AlertInboxEntity alert = model.alerts.get(position);
			alert.read = true;
			String strChannel;
			String strNumber = "";
			if ("S".equals(alert.getChannel())) {
				strChannel = received + " SMS";
				strNumber = number_phone + " " + alert.getPhone();
			} else {
				strChannel = received + " E-Mail";
			}
			CustomAlertDialog.showAlertDialog(this, getLayoutInflater(), alert, strChannel, strNumber);
			markCommand.alert = alert;
			markCommand.callerDelegate = this;
			markCommand.nonBlocking = true;
			markCommand.execute();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marca como no leidas las alertas seleccionadas, una tras otra
	 */
	@Click
	void unreadButton() {
		if (!model.alertsMarked.isEmpty() && !unmarkCommand.isExecuting()) {
			unmarkCommand.alertMarked = model.alertsMarked.remove(0);
			unmarkCommand.outData = model;
			unmarkCommand.callerDelegate = this;
			unmarkCommand.execute();
		}
	}

	@Click
	void configurationButton() {
		AlertConfigurationActivity_.intent(this).channel(model.getChannelAlertType()).phone(model.getPhone())
				.mail(model.getMail()).start();
	}

	@Override
	public void alertChanged(AlertInboxEntity alert, boolean marked) {
		if (marked) {
			model.alertsMarked.add(alert);
		} else {
			model.alertsMarked.remove(alert);
		}
	}

	@Override
	protected void responseOk(CommandResponseEvent cre) {
		if (cre.getCommandName().equals("AlertsInbox")) {
			notsServiceHelper.setNumNotifications(model.getNumNotReadedAlerts());
			loading = false;
		} else if (cre.getCommandName().equals("AlertsInboxMarkAsNotRead") && !model.alertsMarked.isEmpty()) {
			unreadButton();
		} else {
			notsServiceHelper.refreshNotifications();
		}
		adapter.setTotal(model.getTotal());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void responseFailure(CommandError cerror) {
		loading = false;
		super.responseFailure(cerror);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!loading && firstVisibleItem + visibleItemCount >= totalItemCount
				&& model.alerts.size() < model.getNumAlerts()) {
			feedList();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
