/*
 * Requests one page of the alert inbox and merges it into the screen model. prepareParams marks
 * the request non-blocking, names the action and adds the pagination key when the model holds one.
 * responseSuccess stores the channel label, phone, mail, the next pagination key and the alert
 * counters. It then appends each returned alert. The list is not cleared first, so successive
 * pages accumulate in the model.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class AlertsInboxCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		nonBlocking = true;
		action = "alertsInbox";
		AlertsInboxActivityModel model = (AlertsInboxActivityModel) inData;
		// The first request has no key and sends none. Later requests send the key that
		// responseSuccess stored from the previous reply.
		if (model.getClavePaginacion() != null) {
			params.put("clavePaginacion", model.getClavePaginacion());
		}
	}

	@Override
	protected void responseSuccess(JSONObject output) {
		try {
			final JSONObject response = output.optJSONObject("response");
			final String canal = response.optString("canalalerta");
			((AlertsInboxActivityModel)outData).setChannelAlertType(RCBFormatter.formatChannelAlertType(canal));
			((AlertsInboxActivityModel)outData).setPhone(response.optString("mobil"));
			((AlertsInboxActivityModel)outData).setMail(response.optString("email"));
			((AlertsInboxActivityModel)outData).setClavePaginacion(response.optString("clavePaginacion"));
			((AlertsInboxActivityModel)outData).setNumAlerts(Integer.valueOf(response.optInt("numavisos")));
			((AlertsInboxActivityModel)outData).setNumNotReadedAlerts(Integer.valueOf(response.optInt("numavisosnollegits")));
			// optInt gives 0 for missing counters. A missing list returns here with the header
			// fields already updated and the existing alerts untouched.
			final JSONArray avisos = response.optJSONArray("llistaavisos");
			if (avisos == null) {
				return;
			}
			for (int i = 0; i < avisos.length(); i++) {
				// A non-object element yields null. The next optString then throws into the catch,
				// which ends the loop and keeps the alerts already added.
				final JSONObject alertJson = avisos.optJSONObject(i);
				final AlertInboxEntity alert = new AlertInboxEntity();
				alert.setTitle(alertJson.optString("nomAlerta"));
				alert.setDescription(alertJson.optString("descripcio"));
				// The date text is built from the separate "data" and "hora" strings by
				// RCBFormatter.getTimeOrDate.
				alert.setDate(RCBFormatter.getTimeOrDate(alertJson.optString("data"), alertJson.optString("hora")));
				alert.setChannel(alertJson.optString("canal"));
				// The received value is the channel code just read, not a separate field.
				alert.setReceived(alert.getChannel());
				alert.setMail(alertJson.optString("email"));
				alert.setPhone(alertJson.optString("mobil"));
				// Only "S", in either case, marks the alert read. Any other value or a missing key
				// leaves it unread.
				alert.read = "S".equalsIgnoreCase(alertJson.optString("llegit"));
				alert.marked = false;
				alert.setAlertId(alertJson.optString("idAlerta"));
				alert.setIdAvis(alertJson.optString("idAvis"));
				((AlertsInboxActivityModel)outData).alerts.add(alert);
			}
		} catch (final Exception e) {
			// nothing
		}
	}

}
