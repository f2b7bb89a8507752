/*
 * Builds request parameters from a ReturnAskConfirmationBag in inData and fills outData from the
 * reply. prepareParams sends the receipt's two references, its id and the bag's reason.
 * responseSuccess passes the AUT001OUT part of the response to RCBFormatter for the bag's
 * operative entity. It then copies the dades fields into outData, which must be both an
 * OperativeBag and a ReturnAskConfirmationBag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.commandbags.ReturnAskConfirmationBag;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class ReturnNextReceiptAskConfirmationCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		params.put("refRecibo", ((ReturnAskConfirmationBag) inData).getReceipt().getRefReceipt());
		params.put("refCuenta", ((ReturnAskConfirmationBag) inData).getReceipt().getRefAccount());
		params.put("motivo", ((ReturnAskConfirmationBag) inData).getReason());
		params.put("numrecibo", ((ReturnAskConfirmationBag) inData).getReceipt().getId());
	}

	@Override
	protected void responseSuccess(JSONObject json) {
		// Any exception, including a failed cast or a null object, ends the command as an error.
		try {
			JSONObject response = json.optJSONObject("response");
			JSONObject aut001out = response.optJSONObject("AUT001OUT");
			RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());
			
			// Missing keys inside dades give NaN or an empty string. A missing dades object is
			// null, so the next line throws, after the operative entity has already been filled.
			JSONObject dades = response.optJSONObject("dades");
			
			((ReturnAskConfirmationBag) outData).setAmount(dades.optDouble("importe"));
			((ReturnAskConfirmationBag) outData).setAccount(dades.optString("numeroIBAN"));
			((ReturnAskConfirmationBag) outData).setConcept(dades.optString("concepto"));
			((ReturnAskConfirmationBag) outData).setIssuer(dades.optString("nombreCompania"));
			((ReturnAskConfirmationBag) outData).setDate(dades.optString("fechaCargo"));
			((ReturnAskConfirmationBag) outData).setReason(dades.optString("motivo"));
			((ReturnAskConfirmationBag) outData).setCost(dades.optDouble("comision"));
			((ReturnAskConfirmationBag) outData).setReference(dades.optString("referencia"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
