/*
 * Deletes a receipt by number. selected decides whether domiciliacion is sent as N (when it is 0)
 * or as S (for any other value). The response body is not read.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class DeleteReceiptCommand extends RCBCommand {
	private final int SELECTED_ONE = 0;
	public int selected;
	
	@Override
	protected void prepareParams() {
		// Both branches send the same receipt id, taken from the ReceiptEntity in inData.
		if (selected == SELECTED_ONE) {
			params.put("numRecibo", ((ReceiptEntity) inData).getId());
			params.put("domiciliacion", "N");
		} else {
			params.put("numRecibo", ((ReceiptEntity) inData).getId());
			params.put("domiciliacion", "S");
		}

	}

	@Override
	protected void responseSuccess(JSONObject response) {
	}
}
