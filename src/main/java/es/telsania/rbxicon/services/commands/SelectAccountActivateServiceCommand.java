/*
 * Sends the refAccount of the AccountEntity in inData. It copies alias, formatted number and
 * reference from the reply's numeroCuenta object into outData, which must also be an
 * AccountEntity.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class SelectAccountActivateServiceCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		params.put("refCuenta", ((AccountEntity) inData).getRefAccount());
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			JSONObject response = json.optJSONObject("response");
			// All values are read into locals first. A missing response or numeroCuenta object
			// therefore throws before outData changes, and the catch leaves it as it was.
			JSONObject numeroCuenta = response.optJSONObject("numeroCuenta");
			String alias = numeroCuenta.optString("alias");
			String formattedAccountNumber = numeroCuenta.optString("numeroCuenta");
			String refAccount = numeroCuenta.optString("refCuenta");
			((AccountEntity) outData).setAlias(alias);
			((AccountEntity) outData).setFormattedAccountNumber(formattedAccountNumber);
			((AccountEntity) outData).setRefAccount(refAccount);
		} catch (Exception ex) {}
	}
}
