/*
 * Sends the phone and email from an AlertReceptionModel, plus a fixed "horari" value, under the
 * named action. It reads back an AUT001OUT block and an MBL006OUT block. outData is cast both to
 * OperativeBag and to AlertReceptionAskConfirmationBag, so it must be of a type that is both.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.AlertReceptionAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.screens.AlertReceptionModel;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class AlertsModifyReceptionDataCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		action = "alertsModifyReceptionData";
		params.put("mobil", ((AlertReceptionModel) inData).getPhone());
		params.put("email", ((AlertReceptionModel) inData).getMail());
		// Fixed text that is sent unchanged on every request, whatever the model holds.
		String horari = "09:16";
		params.put("horari", horari);
	}

	@Override
	protected void responseSuccess(JSONObject output) {
		try {
			final JSONObject response = output.optJSONObject("response");
			// AUT001OUT
			final JSONObject aut001out = response.optJSONObject("AUT001OUT");
			// Runs before the data block is read. If "MBL006OUT" is missing, dades is null and the
			// first setter throws into the catch. The operative data is then copied but the phone,
			// mail and update fields stay unset.
			RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());
			// datos
			final JSONObject dades = response.optJSONObject("MBL006OUT");
			((AlertReceptionAskConfirmationBag) outData).setPhone(dades.optString("mobil"));
			((AlertReceptionAskConfirmationBag) outData).setMail(dades.optString("email"));
			((AlertReceptionAskConfirmationBag) outData).setMailUpdated(dades.optString("aviscanviemail"));
			((AlertReceptionAskConfirmationBag) outData).setPhoneUpdated(dades.optString("aviscanvimobil"));
		} catch (Exception e) {
			// nothing
		}
	}

}
