/*
 * Turns a server reply into the alert inbox screen model. prepareParams adds nothing to the
 * request. responseSuccess reads the "response" object, turns its channel code into a label, and
 * rebuilds the model's alert list from "llistaavisos", keeping only each entry's description and
 * id.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class AlertsConfigurationListCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// do nothing
	}

	@Override
	protected void responseSuccess(JSONObject output) {
		try {
			JSONObject response = output.optJSONObject("response");
			final String canal = response.optString("canalalerta");
			// Only "S" and "M" change the label. Any other code, including a missing key
			// (optString returns ""), keeps the label the model already had.
			if (canal.equals("S")) {
				((AlertsInboxActivityModel)outData).setChannelAlertType("SMS");
			} else if (canal.equals("M")) {
				((AlertsInboxActivityModel)outData).setChannelAlertType("E-Mail");
			}
			((AlertsInboxActivityModel)outData).alerts.clear();
			// The list was cleared just before this, so a missing "llistaavisos" makes
			// getJSONArray throw into the catch and leaves the model with no alerts.
			final JSONArray llistaavisos = response.getJSONArray("llistaavisos");
			for (int i = 0; i < llistaavisos.length(); i++) {
				final JSONObject object = llistaavisos.getJSONObject(i);
				final AlertInboxEntity alert = new AlertInboxEntity();
				alert.setTitle(object.optString("descripcio"));
				// Each rebuilt entry starts unmarked, so marks from an earlier load do not carry
				// over.
				alert.marked = false;
				alert.setAlertId(object.optString("idAlerta"));
				((AlertsInboxActivityModel)outData).alerts.add(alert);
			}
		} catch (Exception e) {
			// nothing
		}
	}

}
