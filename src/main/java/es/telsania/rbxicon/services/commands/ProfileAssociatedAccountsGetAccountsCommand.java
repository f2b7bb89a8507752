/*
 * Fetches the accounts list from the server response and rebuilds the account list of the
 * ProfileAccountsModel in outData from it. Each account is marked as associated when its
 * "operaConRecibos" flag is "S".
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
 * Command to get the associated accounts
 * 
 *
 */
@EBean
public class ProfileAssociatedAccountsGetAccountsCommand extends RCBCommand {
	
	@Override
	protected void prepareParams() {
		action = "profileContactDataGetData";
	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {

			// If "response" or "listaCuentas" is absent, this chain throws before clear() runs.
			// The catch absorbs the exception, so the previous account list is left untouched.
			JSONArray accounts = response.optJSONObject("response").optJSONObject("listaCuentas")
					.optJSONArray("cuentas");
			((ProfileAccountsModel) outData).accounts.clear();
			if (accounts != null) {
				for (int i = 0; i < accounts.length(); i++) {
					JSONObject account = accounts.getJSONObject(i);
					AccountEntity accountEntity = new AccountEntity();
					RCBFormatter.fillAccountEntityFromJSONObject(accountEntity, account);
					String seleccionado = account.optString("operaConRecibos");
					// The comparison ignores case, so "s" also counts as associated; an absent
					// flag gives "" and therefore false.
					accountEntity.setAssociated("S".equalsIgnoreCase(seleccionado) ? true : false);
					((ProfileAccountsModel) outData).accounts.add(accountEntity);
				}
				
			}

		} catch (Exception e) {
		}

	}

}
