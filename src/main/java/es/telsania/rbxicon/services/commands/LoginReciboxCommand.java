/*
 * Sends the login request with platform and version parameters. On success it copies the reply's
 * "response" object into the shared user entity: user type, state, start page, accounts, summary
 * flags and enabled features. prepareParams resets isResponseEmpty before each request, and
 * responseSuccess then sets it from the reply.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AccountEntity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class LoginReciboxCommand extends RCBCommand {

	@Bean
	UserEntity userEntity;

	public String estat;
	public boolean isResponseEmpty = false;

	@Override
	protected void prepareParams() {
		isResponseEmpty = false;
		params.put("plataforma", "ANDROID");
		params.put("rcbversion", "6");
	}

	@Override
	protected void responseSuccess(final JSONObject json) {
		try {
			JSONObject response = json.optJSONObject("response");
			// If the "response" object is missing, this call throws, and the outer catch leaves
			// every user field unchanged.
			if (response.length() == 0) {
				isResponseEmpty = true;
			} else {
				isResponseEmpty = false;
			}
			// optInt yields 0 and optString yields an empty string when a key is absent.
			userEntity.userType = response.optInt("tipoUsuario");
			estat = response.optString("estado");

			String pnInicio = response.optString("pnInicio");
			String peInicio = response.optString("peInicio");
			// The start page code joins the two parts: pnInicio "MBR" and peInicio "1" give
			// "MBR1", which maps to "calendar". Any other pair, including two empty strings,
			// leaves homepage as it was.
			String homepage = pnInicio + peInicio;
			if (homepage.equals("DAS1"))
				userEntity.homepage = "summary";
			else if (homepage.equals("MBR1"))
				userEntity.homepage = "calendar";
			else if (homepage.equals("EMS1"))
				userEntity.homepage = "issuers";
			else if (homepage.equals("MIR1"))
				userEntity.homepage = "receipts";
			else if (homepage.equals("MBL1"))
				userEntity.homepage = "alerts";

			// Las cuentas del usuario van dentro de varios JSONObjects
			JSONObject listaDatosRecibosCuenta = response.optJSONObject("listaDatosRecibosCuenta");
			JSONArray cuentasRecibos = listaDatosRecibosCuenta != null
					? listaDatosRecibosCuenta.optJSONArray("cuentasRecibos") : null;
			// Accounts are cleared before refilling, so a repeated login does not duplicate them.
			// The three flags below are only ever ORed toward true, so a true value from an
			// earlier reply is kept.
			userEntity.accounts.clear();
			if (cuentasRecibos != null) {
				for (int i = 0; i < cuentasRecibos.length(); i++) {
					JSONObject accountJson = cuentasRecibos.optJSONObject(i);
					String pago = accountJson.optString("indPago");
					String impago = accountJson.optString("indImpago");
					// The flag becomes true as soon as any account carries "S" or "s" in either
					// indicator.
					userEntity.hasPaidAndUnpaidOrders = (userEntity.hasPaidAndUnpaidOrders
							|| ("S".equalsIgnoreCase(pago) || "S".equalsIgnoreCase(impago)));
					// Orden tiene fraccionamientos
					String fraccionamiento = accountJson.optString("indFinanciacion");
					userEntity.hasFractionOrders = (userEntity.hasFractionOrders || ("S"
							.equalsIgnoreCase(fraccionamiento)));
					// Cuentas de cambio
					String cambio = accountJson.optString("indCambioDep");
					userEntity.hasChangeAccounts = (userEntity.hasChangeAccounts || ("S"
							.equalsIgnoreCase(cambio)));

					AccountEntity account_entity = new AccountEntity();
					account_entity.setContracte(accountJson.optString("contrato"));
					account_entity.setAlias(accountJson.optString("alias"));
					account_entity.setDc(accountJson.optString("digitosControl"));
					account_entity.setRefAccount(accountJson.optString("refCuenta"));
					account_entity.setEntitat(accountJson.optString("entidad"));
					account_entity.setOficina(accountJson.optString("oficina"));
					account_entity.setFormattedAccountNumber(accountJson.optString("numeroCuenta"));
					this.userEntity.accounts.add(account_entity);
				}

				// Funcionalidades
				JSONObject funcionalidades = response.optJSONObject("funcionalidades");
				// Features are read only when the account array exists. Each key goes into
				// operatives through optBoolean, and keys from earlier replies stay in place.
				if (funcionalidades != null) {
					JSONArray ops = funcionalidades.names();
					for (int k = 0; k < ops.length(); k++) {
						String key = (String) ops.get(k);
						userEntity.operatives.put(key, funcionalidades.optBoolean(key));
					}
				}
			}

		} catch (Exception e) {
		}
	}

}
