// Stand-in for the bank's server, written for this app: log in and out, folders, service activation.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginActions {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String[] ACCOUNT_FIELDS = { "alias", "numeroIBAN", "refCuenta", "entidad", "oficina",
			"contrato", "digitosControl", "idCuenta", "refValCuenta", "refValDatosCuenta" };

	static void register(Map<String, Action> actions) {
		actions.put("login", LoginActions::login);
		actions.put("loginRecibox", LoginActions::services);
		actions.put("activateService", LoginActions::activateService);
		actions.put("selectAccountActivateService", LoginActions::selectAccount);
	}


	/** A fresh random seed for a signature */
	static String newSeed() {
		byte[] bytes = new byte[8];
		RANDOM.nextBytes(bytes);
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** The signature of a PIN: PBKDF2-HMAC-SHA1 of the PIN with the seed, as hex */
	static String signature(String seed, String iterations, String pin) {
		try {
			PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), seed.getBytes("UTF-8"),
					Math.max(1, Integer.parseInt(iterations)), 160);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** An account of the user as the app reads it */
	static JSONObject account(JSONObject account) throws JSONException {
		JSONObject out = new JSONObject();
		for (String field : ACCOUNT_FIELDS) {
			out.put(field, account.optString(field));
		}
		return out;
	}

	static JSONObject findAccount(JSONObject user, String refCuenta) throws Refused {
		JSONArray accounts = user.optJSONArray("cuentas");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			if (accounts.optJSONObject(i).optString("refCuenta").equals(refCuenta)) {
				return accounts.optJSONObject(i);
			}
		}
		throw new Refused(2, "La cuenta no existe");
	}

	private static JSONObject login(Session session, Map<String, String> params) throws Refused, JSONException {
		String type = String.valueOf(params.get("type"));
		JSONObject reply = new JSONObject();
		switch (type) {
		case "1":
			session.user = null;
			session.authenticated = false;
			session.seed = newSeed();
			session.iterations = "1000";
			return reply.put("semilla", session.seed).put("iteraciones", session.iterations);
		case "8":
			String seed = session.seed;
			session.seed = null;
			JSONObject user = users(session).optJSONObject(String.valueOf(params.get("usuario")));
			if (seed == null || user == null
					|| !signature(seed, session.iterations, user.getString("pin")).equals(params.get("pin"))) {
				throw new Refused(2, "Usuario o PIN incorrectos");
			}
			session.user = user;
			session.userId = params.get("usuario");
			session.authenticated = !user.optBoolean("carpeta");
			return reply.put("nombreUsuario", user.optString("nombre")).put("carpeta", user.optBoolean("carpeta"));
		case "9":
			JSONArray folders = session.user == null ? null : session.user.optJSONArray("carpetas");
			for (int i = 0; folders != null && i < folders.length(); i++) {
				if (folders.optString(i).equals(params.get("carpeta"))) {
					session.authenticated = true;
					return reply;
				}
			}
			throw new Refused(2, "La carpeta no es correcta");
		case "14":
			session.user = null;
			session.authenticated = false;
			session.challenge = null;
			return reply;
		default:
			throw new Refused(2, "Tipo de acceso desconocido");
		}
	}

	private static JSONObject users(Session session) {
		return BankServer.data.optJSONObject("usuarios");
	}

	/** The second login: state of the service, home page, accounts and features */
	private static JSONObject services(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject user = session.user;
		JSONObject reply = new JSONObject();
		if (!user.has("estado")) {
			return reply;
		}
		JSONArray accounts = new JSONArray();
		JSONArray own = user.optJSONArray("cuentas");
		for (int i = 0; own != null && i < own.length(); i++) {
			JSONObject account = own.getJSONObject(i);
			JSONObject out = new JSONObject();
			for (String field : new String[] { "indPago", "indImpago", "indFinanciacion", "indCambioDep", "contrato",
					"alias", "digitosControl", "refCuenta", "entidad", "oficina" }) {
				out.put(field, account.optString(field));
			}
			accounts.put(out.put("numeroCuenta", account.optString("numeroIBAN")));
		}
		return reply.put("estado", user.getString("estado")).put("tipoUsuario", user.optInt("tipoUsuario"))
				.put("pnInicio", user.optString("pnInicio")).put("peInicio", user.optString("peInicio"))
				.put("listaDatosRecibosCuenta", new JSONObject().put("cuentasRecibos", accounts))
				.put("funcionalidades", user.optJSONObject("funcionalidades"));
	}

	/** The accounts the service can be activated with; with only one, it is chosen already */
	private static JSONObject activateService(Session session, Map<String, String> params) throws JSONException {
		JSONObject user = session.user;
		JSONArray own = user.optJSONArray("cuentas");
		JSONArray accounts = new JSONArray();
		JSONArray amounts = new JSONArray();
		for (int i = 0; own != null && i < own.length(); i++) {
			JSONObject account = own.getJSONObject(i);
			accounts.put(new JSONObject().put("numeroCuenta", account(account)));
			amounts.put(new JSONObject().put("importe", account.optDouble("importeRecibos", 0)));
		}
		String chosen = accounts.length() == 1 ? own.getJSONObject(0).optString("refCuenta") : "";
		return new JSONObject().put("listaCuentas", new JSONObject().put("cuenta", accounts))
				.put("importes", new JSONObject().put("importe", amounts)).put("refValCuenta", chosen);
	}

	private static JSONObject selectAccount(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject user = session.user;
		JSONObject account = findAccount(user, String.valueOf(params.get("refCuenta")));
		user.put("estado", "2");
		return new JSONObject().put("numeroCuenta", new JSONObject().put("alias", account.optString("alias"))
				.put("numeroCuenta", account.optString("numeroIBAN")).put("refCuenta", account.optString("refCuenta")));
	}
}
