/*
 * Sends the three public string fields as request parameters of the same names and does not read
 * the reply body.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class SaveInitialPageCommand extends RCBCommand {
	
	/**
	 * Set these before the request is prepared, because prepareParams reads them only at that
	 * point.
	 */
	public String elem_aux;
	public String pnini;
	public String peini;

	@Override
	protected void prepareParams() {
		params.put("elem_aux", elem_aux);
		params.put("pnini", pnini);
		params.put("peini", peini);
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {

	}

}
