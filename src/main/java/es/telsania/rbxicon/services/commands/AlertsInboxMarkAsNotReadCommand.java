/*
 * Asks the server to mark one notice as unread, then replaces the model's alert list with the list
 * in the reply. The caller sets alertMarked before the request is prepared. Its notice id is the
 * only parameter besides the action name. responseSuccess refreshes the channel label and rebuilds
 * every entry.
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
public class AlertsInboxMarkAsNotReadCommand extends RCBCommand {

	/**
	 * Must be set before prepareParams runs, or getIdAvis throws NullPointerException.
	 */
	public AlertInboxEntity alertMarked;

	@Override
	protected void prepareParams() {
		action = "alertsInboxMarkAsNotRead";
		params.put("idAvis", alertMarked.getIdAvis());
	}

	@Override
	protected void responseSuccess(JSONObject output) {
		try {
			final JSONObject response = output.optJSONObject("response");
			final String canal = response.optString("canalalerta");
			((AlertsInboxActivityModel)outData).setChannelAlertType(RCBFormatter.formatChannelAlertType(canal));
			((AlertsInboxActivityModel)outData).alerts.clear();
			// The list was cleared just above, so a missing "llistaavisos" leaves the model with
			// no alerts. The inbox command, by contrast, keeps its earlier entries.
			final JSONArray avisos = response.optJSONArray("llistaavisos");
			if (avisos == null) {
				return;
			}
			for (int i = 0; i < avisos.length(); i++) {
				// A non-object element comes back null and makes the following optString throw.
				// The catch then keeps the entries added so far.
				final JSONObject alertJson = avisos.optJSONObject(i);
				final AlertInboxEntity alert = new AlertInboxEntity();
				alert.setTitle(alertJson.optString("nomAlerta"));
				alert.setDescription(alertJson.optString("descripcio"));
				alert.setDate(RCBFormatter.getTimeOrDate(alertJson.optString("data"), alertJson.optString("hora")));
				alert.setChannel(alertJson.optString("canal"));
				alert.setReceived(alert.getChannel());
				alert.setMail(alertJson.optString("email"));
				// An "llegit" of "S", in any case, marks the entry read. Anything else, including
				// absence, leaves it unread.
				alert.read = "S".equalsIgnoreCase(alertJson.optString("llegit"));
				// Entries are rebuilt unmarked, so any selection the screen held is dropped.
				alert.marked = false;
				alert.setAlertId(alertJson.optString("idAlerta"));
				alert.setIdAvis(alertJson.optString("idAvis"));
				((AlertsInboxActivityModel)outData).alerts.add(alert);
			}
		} catch (Exception e) {
			// nothing
		}
	}

}
