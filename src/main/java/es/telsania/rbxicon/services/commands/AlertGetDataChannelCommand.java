package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class AlertGetDataChannelCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// Only the action is set here; this command sends no parameters.
		action="alertsGetDataChannel";
	}
	
	/**
	* Stores the channel associated to the user, taken from
	* the response of the service
	* @param json - the jsonobject returned from the service
	*/
	@Override
	protected void responseSuccess(JSONObject json) {
		try {	
			// The response key is lowercase canalalerta. JSON keys are case-sensitive.
			String canal = json.optJSONObject("response").optString("canalalerta");
			((AlertInboxEntity)outData).setChannel(canal);
		} catch (Exception e) {
		}		
	
	}

}
