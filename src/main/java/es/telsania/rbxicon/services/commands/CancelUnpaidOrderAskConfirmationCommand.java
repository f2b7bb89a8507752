/*
 * Requests confirmation for cancelling an unpaid order. prepareParams reads four references from a
 * PaidAndUnpaidDetailBag in inData. responseSuccess writes the AUT001OUT block into the operative,
 * and numeroIBAN, issuer and reference from "dades" into the output bag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CancelUnpaidOrderAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidDetailBag;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class CancelUnpaidOrderAskConfirmationCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		super.action = "cancelPayOrderAskConfirmation";
		// The input bag type differs from the output one. outData must be usable both as an
		// OperativeBag and as a CancelUnpaidOrderAskConfirmationBag.
		final PaidAndUnpaidDetailBag entity = (PaidAndUnpaidDetailBag) inData;
		params.put("refOrden", entity.getRefOrder());
		params.put("refCuenta", entity.getRefCuenta());
		params.put("refIndpone", entity.getRefIndpone());
		params.put("senyal", entity.getSenyal());
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			final JSONObject response = json.optJSONObject("response");
			final JSONObject aut001out = response.optJSONObject("AUT001OUT");
			// The operative is filled before "dades" is read, so it stays set when "dades" is
			// absent and the command ends as an error.
			RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

			final JSONObject dades = response.optJSONObject("dades");
			final String issuer = dades.optString("nombreCompania");
			final String reference = dades.optString("referencia");
			
			((CancelUnpaidOrderAskConfirmationBag) outData).setAccount(dades.optString("numeroIBAN"));
			((CancelUnpaidOrderAskConfirmationBag) outData).setIssuer(issuer);
			((CancelUnpaidOrderAskConfirmationBag) outData).setReference(reference);
						
		} catch (Exception e) {
			// Any failure, including a missing "response" or "dades", is rethrown unchecked rather
			// than swallowed. Missing string fields inside "dades" still read as empty strings.
			throw new RuntimeException(e);
		}
		
	}

	
}
