/*
 * Sends an alert's notice id as "idAlerta" and its channel as "canalAlerta", and ignores the
 * reply.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class AlertsInboxMarkAsReadCommand extends RCBCommand {

	/**
	 * Must be assigned before prepareParams, which dereferences it.
	 */
	public AlertInboxEntity alert;

	@Override
	protected void prepareParams() {
		params.put("idAlerta", alert.getIdAvis());
		params.put("canalAlerta", alert.getChannel());
	}

	@Override
	protected void responseSuccess(JSONObject output) {
		// nothing
	}

}
