/*
 * Reads the service activation response into the ActivateServiceBag: each returned account is
 * paired by index with an amount, and the account validation reference is kept.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ActivateServiceBag;
import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Service for activating service. Collects the returned accounts with their
 * amounts and the account validation reference. <br>
 * </p>
 * 
 */
@EBean
public class ActivateServiceCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
	}

	@Override
	protected void responseSuccess(JSONObject json) {

		// Unlike the silent catches elsewhere, any failure here is rethrown as a RuntimeException,
		// and accounts added before it stay in the bag.
		try {
			JSONObject response = json.optJSONObject("response");
			JSONObject cuentas = response.optJSONObject("listaCuentas");
			JSONObject importes = response.optJSONObject("importes");
			// With no account list the loop is skipped, but refValCuenta is still stored below.
			if (cuentas != null) {
				JSONArray cuentasArray = cuentas.optJSONArray("cuenta");
				if (cuentasArray != null) {

					JSONArray importesArray;
					// Missing amounts become an empty array so the index check in the loop works
					// without null tests.
					if (importes == null) {
						importesArray = new JSONArray();
					} else {
						importesArray = importes
								.optJSONArray("importe");
					}
					if (importesArray == null) {
						importesArray = new JSONArray();
					}

					for (int i = 0; i < cuentasArray.length(); i++) {
						JSONObject cuentaObject = cuentasArray
								.optJSONObject(i).optJSONObject("numeroCuenta");

						// Used when there are fewer amounts than accounts: with accounts A, B, C
						// and amounts 10, 20, account C gets 0.0.
						String importe = "0.0";
						if (i < importesArray.length()) {
							importe = RCBFormatter
									.moneyToString(importesArray.optJSONObject(
											i).optDouble("importe"));
						}

						AccountEntity model = new AccountEntity();
						RCBFormatter.fillAccountEntityFromJSONObject(model,
								cuentaObject);
						model.setAmount(importe);

						((ActivateServiceBag) outData).accounts
								.add(model);
					}
				}
			}
			((ActivateServiceBag) outData).refValCuenta = response.optString("refValCuenta");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
