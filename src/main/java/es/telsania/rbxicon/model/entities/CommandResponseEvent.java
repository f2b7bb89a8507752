package es.telsania.rbxicon.model.entities;

import es.telsania.rbxicon.services.communication.CommandResponseDelegate;

/**
 * The class CommandResponseEvent.
 */
public class CommandResponseEvent {

	/**
	 * Text fields start empty rather than null and every flag starts false, so a fresh event reads
	 * as a non-error with no name or code.
	 */
	private String commandName = "";
	private String code = "";
	private boolean error = false;
	private boolean unlock = false;
	private boolean dontShowLoader = false;
	/**
	 * A new CommandError is made per instance, so getCerror is non-null unless setCerror is given
	 * null.
	 */
	private CommandError cerror = new CommandError();
	/**
	 * Stays null until setCallerDelegate runs. Unlike the entity classes, this class is not
	 * Serializable.
	 */
	private CommandResponseDelegate callerDelegate;	

	/**
	 * @return the commandName
	 */
	public String getCommandName() {
		return commandName;
	}

	/**
	 * @param commandName the commandName to set
	 */
	public void setCommandName(final String commandName) {
		this.commandName = commandName;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(final String code) {
		this.code = code;
	}

	/**
	 * @return the error
	 */
	public boolean getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(final boolean error) {
		this.error = error;
	}
	
	/**
	 * @return the unlock
	 */
	public boolean getUnlock() {
		return unlock;
	}

	/**
	 * @param unlock the unlock to set
	 */
	public void setUnlock(final boolean unlock) {
		this.unlock = unlock;
	}
	
	/**
	 * @return the dontShowLoader
	 */
	public boolean getDontShowLoader() {
		return dontShowLoader;
	}

	/**
	 * @param dontShowLoader the dontShowLoader to set
	 */
	public void setDontShowLoader(final boolean dontShowLoader) {
		this.dontShowLoader = dontShowLoader;
	}

	/**
	 * @return the cerror
	 */
	public CommandError getCerror() {
		return cerror;
	}

	/**
	 * @param cerror the cerror to set
	 */
	public void setCerror(final CommandError cerror) {
		this.cerror = cerror;
	}

	/**
	 * @return the callerDelegate
	 */
	public CommandResponseDelegate getCallerDelegate() {
		return callerDelegate;
	}

	/**
	 * @param callerDelegate the callerDelegate to set
	 */
	public void setCallerDelegate(final CommandResponseDelegate callerDelegate) {
		this.callerDelegate = callerDelegate;
	}
}
