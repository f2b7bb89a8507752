package es.telsania.rbxicon.services.communication;

import es.telsania.rbxicon.model.entities.CommandResponseEvent;

/**
 * Quien lanza un comando recibe aqui su respuesta y gestiona el loader.
 */
public interface CommandResponseDelegate {

	void commandResponse(CommandResponseEvent cre);

	void showLoader();

	void hideLoader();
}
