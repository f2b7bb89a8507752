package es.telsania.rbxicon.services.notifications;

import android.os.Handler;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import es.telsania.rbxicon.controller.activities.RCBActivity;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.services.commands.AlertsNotReadedCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;
import es.telsania.rbxicon.view.components.CustomActionbarComponent;

/**
 * Consulta periodica de los avisos sin leer mientras el usuario esta logado. El numero se muestra
 * en el ActionBar de la pantalla activa.
 */
@EBean(scope = Scope.Singleton)
public class NotificationsServiceHelper implements CommandResponseDelegate {

	private static final long INTERVAL = 60000;

	@Bean
	protected AlertsNotReadedCommand command;

	private final NotificationsModel model = new NotificationsModel();
	private final Handler handler = new Handler();
	private CustomActionbarComponent actionView;
	private boolean running = false;

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			refreshNotifications();
		}
	};

	public void startNotifications() {
		running = true;
		refreshNotifications();
	}

	public void stopNotifications() {
		running = false;
		handler.removeCallbacks(poll);
		setNumNotifications(0);
	}

	/**
	 * Consulta ya el numero de avisos sin leer
	 */
	public void refreshNotifications() {
		handler.removeCallbacks(poll);
		if (running) {
			command.outData = model;
			command.nonBlocking = true;
			command.callerDelegate = this;
			command.execute();
		}
	}

	/**
	 * El ActionBar de la pantalla que se muestra recibe el numero de avisos
	 */
	public void setNotificationListener(CustomActionbarComponent actionView, RCBActivity activity) {
		this.actionView = actionView;
		actionView.setNumNotifications(model.numnotifications);
	}

	public void setNumNotifications(int num) {
		model.numnotifications = num;
		if (actionView != null) {
			actionView.setNumNotifications(num);
		}
	}

	@Override
	public void commandResponse(CommandResponseEvent cre) {
		setNumNotifications(model.numnotifications);
		if (running) {
			handler.postDelayed(poll, INTERVAL);
		}
	}

	@Override
	public void showLoader() {
	}

	@Override
	public void hideLoader() {
	}

	public static class NotificationsModel {
		public int numnotifications = 0;
	}
}
