/*
 * Sends the id, comments, viewed flag and type of the ReceiptEntity in inData. The reply body is
 * not read.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class UpdateReceiptCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		ReceiptEntity receipt = ((ReceiptEntity) inData);
		params.put("numRecibo", receipt.getId());
		
		// getComments() must not be null, since length() is called on it. An empty comment is sent
		// as "".
		if (receipt.getComments().length() == 0) {
			params.put("comentario", "");			
		} else {
			params.put("comentario", receipt.getComments());
		}
		
		params.put("leido", receipt.getViewed());
		
		params.put("tipo", receipt.getType());
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		
	}
}
