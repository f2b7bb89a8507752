/*
 * Asks the server to confirm cancelling a receipt payment. prepareParams sets the action and sends
 * three receipt references. responseSuccess copies the AUT001OUT block into the operative and the
 * "dades" fields into the bag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CancelPayAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class CancelPayAskConfirmationCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		action = "cancelPaymentAskConfirmation";
		// inData must be a CancelPayAskConfirmationBag holding a receipt; the receipt's id goes
		// out as numRecibo.
		final CancelPayAskConfirmationBag bag = (CancelPayAskConfirmationBag) inData;
		final ReceiptEntity receipt = bag.getReceipt();
		params.put("refRecibo", receipt.getRefReceipt());
		params.put("refCuenta", receipt.getRefAccount());
		params.put("numRecibo", receipt.getId());
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			final JSONObject response = json.optJSONObject("response");
			final JSONObject aut001out = response.optJSONObject("AUT001OUT");
			RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

			// A missing "dades" throws NullPointerException after the operative is already filled,
			// and it is rethrown unchecked below. A missing amount reads as NaN.
			final JSONObject dades = response.optJSONObject("dades");
			((CancelPayAskConfirmationBag) outData).setAmount(dades.optDouble("importe"));
			((CancelPayAskConfirmationBag) outData).setConcept(dades.optString("concepto"));
			((CancelPayAskConfirmationBag) outData).setIssuer(dades.optString("nombreCompania"));
			((CancelPayAskConfirmationBag) outData).setAccount(dades.optString("numeroIBAN"));
			((CancelPayAskConfirmationBag) outData).setReference(dades.optString("referencia"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	
}
