/*
 * Defines a command that adds no request parameters and reads nothing from a successful reply.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class CancelAuthorizationCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		return;
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		return;
	}

	
}
