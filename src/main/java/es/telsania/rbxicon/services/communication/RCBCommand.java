package es.telsania.rbxicon.services.communication;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Padre de todos los comandos: una accion del servidor con sus parametros. execute() prepara los
 * parametros, muestra el loader (salvo nonBlocking) y envia; la respuesta llega al callerDelegate.
 */
public abstract class RCBCommand {

	/**
	 * Elementos por pagina en los listados paginados
	 */
	protected static final int NUM_PAGINATION_DATA = 10;

	public Object inData;
	public Object outData;
	public CommandResponseDelegate callerDelegate;
	public boolean nonBlocking = false;
	public String code = "";

	protected Map<String, String> params = new HashMap<String, String>();
	protected String action;

	@Bean
	protected Communication communication;
	@StringRes
	protected String error_network_message;

	private boolean executing = false;
	/**
	 * The login runs execute() again from its own response: the loader of the first run is kept.
	 */
	private boolean loaderShown = false;

	public void execute() {
		executing = true;
		params = new HashMap<String, String>();
		String name = getCommandName();
		action = name.substring(0, 1).toLowerCase() + name.substring(1);
		prepareParams();
		if (!nonBlocking && !loaderShown && callerDelegate != null) {
			loaderShown = true;
			callerDelegate.showLoader();
		}
		call();
	}

	public boolean isExecuting() {
		return executing;
	}

	protected void prepareParams() {
	}

	protected void call() {
		communication.send(this);
	}

	protected abstract void responseSuccess(JSONObject json);

	@UiThread
	public void internalResponseSuccess(JSONObject json) {
		// A reply that the command can't read, and so throws on, ends as an error.
		try {
			responseSuccess(json);
		} catch (RuntimeException e) {
			responseFailure(new CommandError(5, null));
			return;
		}
		finish(new CommandResponseEvent());
	}

	@UiThread
	protected void responseFailure(CommandError error) {
		CommandResponseEvent cre = new CommandResponseEvent();
		cre.setError(true);
		cre.setCerror(error);
		finish(cre);
	}

	private void finish(CommandResponseEvent cre) {
		executing = false;
		cre.setCommandName(getCommandName());
		cre.setCode(code);
		cre.setDontShowLoader(nonBlocking);
		cre.setCallerDelegate(callerDelegate);
		if (callerDelegate == null) {
			return;
		}
		if (loaderShown) {
			loaderShown = false;
			callerDelegate.hideLoader();
		}
		callerDelegate.commandResponse(cre);
	}

	/**
	 * Nombre de la clase sin "_" ni "Command": es el nombre del evento y, con minuscula inicial, la
	 * accion por defecto.
	 */
	public String getCommandName() {
		String name = getClass().getSimpleName();
		if (name.endsWith("_")) {
			name = name.substring(0, name.length() - 1);
		}
		if (name.endsWith("Command")) {
			name = name.substring(0, name.length() - "Command".length());
		}
		return name;
	}
}
