/*
 * Sends a login request of type 9 that selects the folder whose ID is in folder. The reply body is
 * not read.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class LoginFolderCommand extends RCBCommand {

	@Bean
	UserEntity userEntity;

	/**
	 * ID de la carpeta seleccionada
	 **/
	public String folder;

	/**
	 * folder must be set before execute(); its value is sent as carpeta.
	 */
	@Override
	protected void prepareParams() {
		action = "login";
		params.put("type", "9");
		params.put("carpeta", folder);
	}

	/**
	 * An empty body, so a successful reply changes no state here.
	 */
	@Override
	protected void responseSuccess(JSONObject json) {
	}
}
