// Stand-in for the bank's server, written for this app: the signature of an operative. The ask step
// hands out an AUT001OUT challenge for the customer's validation type; the confirm step checks the
// "huellas" against the secrets the server keeps.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Operatives {

	static void register(Map<String, Action> actions) {
		actions.put("cancelAuthorization", (session, params) -> {
			session.challenge = null;
			return new JSONObject();
		});
	}

	/**
	 * A fresh challenge for the operative: it is kept in the session until the operative is
	 * confirmed or cancelled. The user's "validacion" says the type and holds the secrets.
	 */
	static JSONObject challenge(Session session, String operative) throws JSONException {
		JSONObject validation = session.user.getJSONObject("validacion");
		String type = validation.getString("tipo");
		JSONObject out = new JSONObject().put("tipoValidacion", type).put("semilla", LoginActions.newSeed())
				.put("numeroIteraciones", 1000);
		List<String> expected = new ArrayList<String>();
		if (type.endsWith("_PIN2")) {
			expected.add(validation.getString("pin2"));
		} else if (type.endsWith("_CAN") || type.endsWith("_CANARIAS")) {
			JSONArray secrets = validation.getJSONArray("pinesParciales");
			int count = type.endsWith("_CAN") ? 1 : secrets.length();
			JSONArray lengths = new JSONArray();
			JSONArray positions = new JSONArray();
			for (int k = 0; k < count; k++) {
				String secret = secrets.getString(k);
				JSONArray asked = new JSONArray();
				StringBuilder digits = new StringBuilder();
				// three different positions of the secret, in order
				for (int p = 1 + (int) (Math.random() * 2); p <= secret.length() && asked.length() < 3; p += 1 + (int) (Math.random() * 2)) {
					asked.put(p);
					digits.append(secret.charAt(p - 1));
				}
				lengths.put(secret.length());
				positions.put(new JSONObject().put("posicion", asked));
				expected.add(digits.toString());
			}
			out.put("numPinesParciales", count).put("longitudPinParcial", lengths).put("posicionesPinParcial", positions);
		} else {
			// the coordinate cards (TCO, TCO_CG, TCO_CSOL, VISACODESURE)
			JSONObject card = validation.getJSONObject("tarjeta");
			JSONArray names = card.getJSONObject("coordenadas").names();
			String coordinate = names.getString((int) (Math.random() * names.length()));
			out.put("coordenada", coordinate).put("terminacion", card.getString("terminacion"));
			expected.add(card.getJSONObject("coordenadas").getString(coordinate));
		}
		JSONArray huellas = new JSONArray();
		for (String value : expected) {
			huellas.put(LoginActions.signature(out.getString("semilla"), "1000", value));
		}
		session.challenge = new JSONObject().put("operativa", operative).put("huellas", huellas);
		return out;
	}

	/** The confirm step: the huellas must be those of the pending challenge of this operative. */
	static JSONObject confirm(Session session, String operative, Map<String, String> params)
			throws Refused, JSONException {
		JSONObject challenge = session.challenge;
		session.challenge = null;
		if (challenge == null || !challenge.getString("operativa").equals(operative)) {
			throw new Refused(2, "No hay ninguna operación pendiente de firma");
		}
		JSONArray huellas = challenge.getJSONArray("huellas");
		for (int k = 0; k < huellas.length(); k++) {
			if (!huellas.getString(k).equals(params.get(k == 0 ? "huella" : "huella" + (k + 1)))) {
				throw new Refused(2, "La firma no es correcta");
			}
		}
		return new JSONObject().put("AUT002OUT", new JSONObject().put("validacionOK", true));
	}
}
