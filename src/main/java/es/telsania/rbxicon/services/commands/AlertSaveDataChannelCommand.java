package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class AlertSaveDataChannelCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		action="alertsSaveDataChannel";
		// The channel sent comes from inData. outData receives whatever channel the response
		// returns.
		params.put("canalAlerta", ((AlertInboxEntity)inData).getChannel());
	}
	
	/**
	* Stores the channel saved by the service, taken from
	* the response of the service
	* @param json - the jsonobject returned from the service
	*/
	@Override
	protected void responseSuccess(JSONObject json) {
		try {	
			// The request key is canalAlerta and the response key is canalalerta. Both spellings
			// are needed because keys are case-sensitive.
			String canal = json.optJSONObject("response").optString("canalalerta");
			((AlertInboxEntity)outData).setChannel(canal);
		} catch (Exception e) {
		}		
	}

}
