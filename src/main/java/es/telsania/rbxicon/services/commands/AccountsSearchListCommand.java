/*
 * Asks the service for the stored accounts and copies them into the AccountsListBag. Each JSON
 * element becomes an AccountEntity through RCBFormatter, and the bag's ready flag is set whether
 * parsing succeeds or fails.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.AccountsListBag;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Gets the List of stored accounts. <br>
 * </p>
 * 
 */
@EBean
public class AccountsSearchListCommand extends RCBCommand {

	/**
	 * Adds nothing to params; the request needs no input from inData.
	 */
	@Override
	protected void prepareParams() {}

	/**
	 * Refills the Bag account list from scratch when the response has an
	 * account list, and marks the accounts as ready.
	 */
	@Override
	protected void responseSuccess(JSONObject json) {

		// A missing response object makes the next lines throw, which the catch turns into a log
		// entry plus the ready flag.
		try {
			
			JSONObject response = json.optJSONObject("response");
			// optJSONArray gives null when the key is missing or not an array; the bag's current
			// accounts are then left untouched.
			JSONArray accountsList = response.optJSONArray("llistaComptes");
			
			//Model update
			if(accountsList!=null){
				// Built apart from the bag, so if any entry throws, clear is never reached and the
				// previous accounts remain.
				List<AccountEntity> accounts = new ArrayList<AccountEntity>();
				for (int i = 0; i < accountsList.length(); i++) {
					JSONObject accountJson = accountsList.optJSONObject(i);
				
					AccountEntity account = new AccountEntity();
					RCBFormatter.fillAccountEntityFromJSONObject(account, accountJson);
					
					accounts.add(account);
				}
				((AccountsListBag) outData).getAccounts().clear();
				((AccountsListBag) outData).getAccounts().addAll(accounts);

			}
			
			((AccountsListBag) outData).setDataReadyAccounts(true);
			
		} catch (Exception e) {
			Log.e("AccountsSearchListCommand", "Could not read the account list", e);
			((AccountsListBag) outData).setDataReadyAccounts(true);
		}
	}
}
