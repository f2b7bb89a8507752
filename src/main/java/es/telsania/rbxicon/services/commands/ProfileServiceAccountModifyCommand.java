/*
 * Sends the chosen reference account and rebuilds the account list from the reply. prepareParams
 * sends one slot per account, filled only for the selected one. responseSuccess parses the
 * returned accounts the same way as the associated-accounts fetch.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.screens.ProfileAccountsModel;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Command to change the reference account
 * 
 *
 */
@EBean
public class ProfileServiceAccountModifyCommand extends RCBCommand {
	
	@Override
	protected void prepareParams() {

		ProfileAccountsModel accountModel = (ProfileAccountsModel) inData;

		// The count is sent as a string. For example, three accounts with the second selected give
		// numCuentas "3", refValDatosCuenta0 "", refValDatosCuenta1 with the selected ref and
		// refValDatosCuenta2 "".
		params.put("numCuentas", accountModel.accounts.size() + "");

		for (int i = 0; i < accountModel.accounts.size(); i++) {
			String idx = "refValDatosCuenta" + i;
			AccountEntity accountEntity = accountModel.accounts.get(i);
			// selectedaccount and every account's ref must be non-null, since this method has no
			// catch. Accounts sharing the selected ref all get it.
			if (accountEntity.getRefValDatosCuenta().equals(accountModel.selectedaccount.getRefValDatosCuenta())) {
				params.put(idx, accountModel.selectedaccount.getRefValDatosCuenta());
			} else {
				params.put(idx, "");
			}
		}
	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {

			JSONArray accounts = response.optJSONObject("response").optJSONObject("listaCuentas")
					.optJSONArray("cuentas");
			((ProfileAccountsModel) outData).accounts.clear();
			if (accounts != null) {
				for (int i = 0; i < accounts.length(); i++) {
					JSONObject account = accounts.getJSONObject(i);
					AccountEntity accountEntity = new AccountEntity();
					RCBFormatter.fillAccountEntityFromJSONObject(accountEntity, account);
				
					String operaConRecibos = account.optString("operaConRecibos");
					accountEntity.setAssociated("S".equalsIgnoreCase(operaConRecibos) ? true : false);
					((ProfileAccountsModel) outData).accounts.add(accountEntity);
				}
			
			}

		} catch (Exception e) {
		}
	}

}
