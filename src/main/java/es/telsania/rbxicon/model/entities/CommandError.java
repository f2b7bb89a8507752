package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Error de un comando: 1 red, 2 rechazo del servidor (texto del servidor), 3 sin sesion, 5 error
 * interno.
 */
public class CommandError implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code = 0;
	private String customMessage = "";

	public CommandError() {
	}

	public CommandError(int code, String customMessage) {
		this.code = code;
		this.customMessage = customMessage;
	}

	public int getCode() {
		return code;
	}

	public String getCustomMessage() {
		return customMessage;
	}
}
