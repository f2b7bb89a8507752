/*
 * Sends the references and id of the ReceiptEntity in inData and stores a new ReceiptEntity, built
 * from the flat response object, in outData, which must be a ReturnReasonBag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ReturnReasonBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class ReturnNextReceiptReasonCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		params.put("refRecibo", ((ReceiptEntity) inData).getRefReceipt());
		params.put("refCuenta", ((ReceiptEntity) inData).getRefAccount());
		
		params.put("numrecibo", ((ReceiptEntity) inData).getId());
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			// The receipt is attached only after all its fields are set. A missing response makes
			// optDouble throw; the catch ignores it and outData keeps its old receipt. Missing
			// keys give NaN or an empty string.
			JSONObject receiptDic = json.optJSONObject("response");
			ReceiptEntity receipt = new ReceiptEntity();
			receipt.setAmount(receiptDic.optDouble("importe"));
			receipt.setStatus(receiptDic.optString("estado"));
			receipt.setFormattedAccount(receiptDic.optString("numeroIBAN"));
			receipt.setDate(receiptDic.optString("fechaCargo"));
			receipt.setIssuer(receiptDic.optString("nomCia"));
			receipt.setConcept(receiptDic.optString("conEmi"));
			receipt.setReference(receiptDic.optString("referencia"));
			((ReturnReasonBag) outData).setReceipt(receipt);
		} catch (Exception ex) {}
	}

}
