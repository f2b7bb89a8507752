/*
 * Sends a request with action "login" and parameter type "14". Both result callbacks are empty, so
 * a success or failure reply has no effect.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class LogoutCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		this.action = "login";
		params.put("type", "14");
	}

	@Override
	protected void responseSuccess(final JSONObject json) {

	}

	@Override
	protected void responseFailure(CommandError error) {

	}

}
