// Stand-in for the bank's server, written for this app: the customer's contact data and the accounts
// that work with receipts, the language and the start page kept for the customer.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileActions {

	private static final String OPERATIVE = "profileContactDataUpdateData";
	/** Contact data: the user record's field, the ask step's param for the new value, the reply's name */
	private static final String[][] CONTACT = { { "telefono", "telf_antiguo", "telefonoFijo" },
			{ "mobil", "telf_movil", "telefonoMovil" }, { "email", "correo", "correo" },
			{ "twitter", "twitter", "twitter" }, { "facebook", "facebook", "facebook" } };

	static void register(Map<String, Action> actions) {
		actions.put("profileContactDataGetData", ProfileActions::contactData);
		actions.put("profileServiceAccountModify", ProfileActions::modifyAccount);
		actions.put("profileContactDataUpdateDataAskConfirmation", ProfileActions::askUpdate);
		actions.put(OPERATIVE, ProfileActions::update);
		actions.put("changeLanguage", ProfileActions::changeLanguage);
		actions.put("saveInitialPage", ProfileActions::saveInitialPage);
	}

	/** The contact data as it is now (the "old" values of a change) and the accounts */
	private static JSONObject contactData(Session session, Map<String, String> params) throws JSONException {
		JSONObject user = session.user;
		return accounts(user).put("telefonoFijoAntiguo", user.optString("telefono"))
				.put("telefonoMovilAntiguo", user.optString("mobil")).put("correoAntiguo", user.optString("email"))
				.put("twitterAntiguo", user.optString("twitter")).put("facebookAntiguo", user.optString("facebook"));
	}

	/** The user's accounts, each saying whether it works with receipts (it does unless set to "N") */
	private static JSONObject accounts(JSONObject user) throws JSONException {
		JSONArray own = user.optJSONArray("cuentas");
		JSONArray accounts = new JSONArray();
		for (int i = 0; own != null && i < own.length(); i++) {
			JSONObject account = own.getJSONObject(i);
			accounts.put(LoginActions.account(account).put("operaConRecibos", account.optString("operaConRecibos", "S")));
		}
		return new JSONObject().put("listaCuentas", new JSONObject().put("cuentas", accounts));
	}

	/** The account named (its refValDatosCuenta at one index) starts or stops working with receipts */
	private static JSONObject modifyAccount(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONArray own = session.user.optJSONArray("cuentas");
		int count = Integer.parseInt(String.valueOf(params.get("numCuentas")));
		for (int i = 0; i < count; i++) {
			String ref = params.get("refValDatosCuenta" + i);
			for (int k = 0; ref != null && !ref.isEmpty() && own != null && k < own.length(); k++) {
				JSONObject account = own.getJSONObject(k);
				if (ref.equals(account.optString("refValDatosCuenta"))) {
					account.put("operaConRecibos", "N".equals(account.optString("operaConRecibos", "S")) ? "S" : "N");
					return accounts(session.user);
				}
			}
		}
		throw new Refused(2, "La cuenta no existe");
	}

	/** First step of a change: the new data, waiting with the challenge until it is signed */
	private static JSONObject askUpdate(Session session, Map<String, String> params) throws JSONException {
		JSONObject user = session.user;
		JSONObject data = new JSONObject().put("telefonoMovilAntiguo", user.optString("mobil"));
		for (String[] field : CONTACT) {
			data.put(field[2], params.containsKey(field[1]) ? params.get(field[1]) : user.optString(field[0]));
		}
		JSONObject challenge = Operatives.challenge(session, OPERATIVE);
		session.challenge.put("datos", data);
		return new JSONObject().put("AUT001OUT", challenge).put("dades", data);
	}

	/** Second step: signed, the new data replace the user's */
	private static JSONObject update(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject data = session.challenge == null ? null : session.challenge.optJSONObject("datos");
		JSONObject reply = Operatives.confirm(session, OPERATIVE, params);
		for (String[] field : CONTACT) {
			session.user.put(field[0], data.optString(field[2]));
		}
		return reply;
	}

	/** idioma_selec "01" Catalan, "02" Spanish: kept for the user, the reply names the language now in force */
	private static JSONObject changeLanguage(Session session, Map<String, String> params) throws Refused, JSONException {
		String language = String.valueOf(params.get("idioma_selec"));
		if (!language.equals("01") && !language.equals("02")) {
			throw new Refused(2, "Idioma desconocido");
		}
		session.user.put("idioma", language);
		return new JSONObject().put("idiomaNew", language);
	}

	/** The start page (pnini DAS/MBR/EMS/MIR/MBL, peini 1): the next loginRecibox names it */
	private static JSONObject saveInitialPage(Session session, Map<String, String> params) throws JSONException {
		session.user.put("pnInicio", String.valueOf(params.get("pnini"))).put("peInicio", String.valueOf(params.get("peini")));
		return new JSONObject();
	}
}
