/*
 * Asks for confirmation of changed contact data by sending the old and new landline, mobile,
 * email, Twitter and Facebook values from the model in inData. The response supplies operative
 * data from "AUT001OUT", which is copied into the OperativeBag. It also supplies the confirmed
 * values from "dades", which go into the ProfileContactDataConfirmationBag together with whether
 * the mobile changed. outData is used as both types, so it must be castable to each.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.commandbags.ProfileContactDataConfirmationBag;
import es.telsania.rbxicon.model.screens.ProfileContactDataModel;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

/**
 * Command to ask confirmation for updating the contact data of the profile
 * 
 * 
 */
@EBean
public class ProfileContactDataUpdateDataAskConfirmationCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// inData must be a ProfileContactDataModel, or the cast throws here, outside any catch in
		// this method.
		params.put("telf_fijo_antiguo", ((ProfileContactDataModel) inData).getOldPhone());
		params.put("telf_movil_antiguo", ((ProfileContactDataModel) inData).getOldMobile());
		params.put("correo_antiguo", ((ProfileContactDataModel) inData).getOldMail());
		params.put("twitter_antiguo", ((ProfileContactDataModel) inData).getOldTwitter());
		params.put("facebook_antiguo", ((ProfileContactDataModel) inData).getOldFacebook());
		params.put("telf_antiguo", ((ProfileContactDataModel) inData).getPhone());
		params.put("telf_movil", ((ProfileContactDataModel) inData).getMobile());
		params.put("correo", ((ProfileContactDataModel) inData).getMail());
		params.put("twitter", ((ProfileContactDataModel) inData).getTwitter());
		params.put("facebook", ((ProfileContactDataModel) inData).getFacebook());
	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {
			JSONObject jsonResponse = response.optJSONObject("response");

			// The operative copy runs before "dades" is read. If "dades" is missing, the operative
			// is already filled while the confirmation fields stay unset.
			JSONObject aut001Bag = jsonResponse.optJSONObject("AUT001OUT");
			// Data to current operative
			RCBFormatter.copyAUT001OUTToOperativeEntity(aut001Bag, ((OperativeBag) outData).getOperative());
			
			JSONObject confirmationBag = jsonResponse.optJSONObject("dades");
			
			String phone = confirmationBag.optString("telefonoFijo");
			String mobile = confirmationBag.optString("telefonoMovil");
			String mail = confirmationBag.optString("correo");
			String twitter = confirmationBag.optString("twitter");
			String facebook = confirmationBag.optString("facebook");
			
			String oldMobile = confirmationBag.optString("telefonoMovilAntiguo");
			
			((ProfileContactDataConfirmationBag) outData).setPhone(phone);
			((ProfileContactDataConfirmationBag) outData).setMobile(mobile);
			((ProfileContactDataConfirmationBag) outData).setMail(mail);
			((ProfileContactDataConfirmationBag) outData).setTwitter(twitter);
			((ProfileContactDataConfirmationBag) outData).setFacebook(facebook);

			// Both values come from optString, so a missing key reads as "". For example, mobile
			// "600111222" and old mobile "600111222" give false, while an absent old mobile with a
			// present new one gives true.
			if (mobile.equals(oldMobile)) {
				((ProfileContactDataConfirmationBag) outData).setMobileChanged(false);
			} else {
				((ProfileContactDataConfirmationBag) outData).setMobileChanged(true);
			}

		} catch (Exception e) {

		}
	}

}
