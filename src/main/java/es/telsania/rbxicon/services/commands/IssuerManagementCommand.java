/*
 * Fetches an issuer's contact details. prepareParams sends the issuer id under the
 * issuerManagement action, and responseSuccess copies phone, email and contact type into the
 * output model.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.IssuerManagementModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class IssuerManagementCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// Build action
		action = "issuerManagement";

		// Add params
		params.put("numeroCompanyia", ((IssuerManagementModel) inData).getIssuerId());
	}

	@Override
	protected void responseSuccess(JSONObject json) {

		// A missing key gives "" through optString. If the response object is absent, the
		// exception is swallowed and the model keeps its earlier values.
		try {
			JSONObject response = json.optJSONObject("response");
			String telefono = response.optString("telefono");
			String email = response.optString("email");
			String dadesContacteEmisor = response.optString("dadesContacteEmisor");
			((IssuerManagementModel) outData).setPhone(telefono);
			((IssuerManagementModel) outData).setMail(email);
			((IssuerManagementModel) outData).setContactType(dadesContacteEmisor);

		} catch (Exception e) {

		}

	}

}
