/*
 * Reads the stored ("old") contact data from the "response" object: landline, mobile, email,
 * Twitter and Facebook. Each value is copied into the ProfileContactDataModel held in outData.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.ProfileContactDataModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

/**
 * Command to get the current contact data of the profile
 * 
 */
@EBean
public class ProfileContactDataGetDataCommand extends RCBCommand {

	@Override
	protected void prepareParams() {

	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {

			// If "response" is missing, results is null and the first optString throws. The catch
			// then leaves every old field on the model unchanged. Fields absent inside results
			// become "" through optString.
			JSONObject results = response.optJSONObject("response");
			String telefonoFijoAntiguo = results.optString("telefonoFijoAntiguo");
			String telefonoMovilAntiguo = results.optString("telefonoMovilAntiguo");
			String emailAntiguo = results.optString("correoAntiguo");
			String twitterAntiguo = results.optString("twitterAntiguo");
			String facebookAntiguo = results.optString("facebookAntiguo");
			
			((ProfileContactDataModel) outData).setOldPhone( telefonoFijoAntiguo);
			((ProfileContactDataModel) outData).setOldMobile(telefonoMovilAntiguo);
			((ProfileContactDataModel) outData).setOldMail(emailAntiguo);
			((ProfileContactDataModel) outData).setOldTwitter(twitterAntiguo);
			((ProfileContactDataModel) outData).setOldFacebook(facebookAntiguo);
			

		} catch (Exception e) {

		}
	}

}
