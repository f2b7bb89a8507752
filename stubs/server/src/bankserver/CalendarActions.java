// Stand-in for the bank's server, written for this app: the receipts calendar (receipts and manual
// charges of a date range) and the charges the customer adds to it by hand.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CalendarActions {

	static void register(Map<String, Action> actions) {
		actions.put("calendarGetData", CalendarActions::data);
		actions.put("calendarGetCharge", CalendarActions::charge);
		actions.put("calendarAddCharge", CalendarActions::add);
	}

	/** The user's manual charges (key "cargos" of the data), created on the first one */
	private static JSONArray charges(Session session) throws JSONException {
		if (!BankServer.data.has("cargos")) {
			BankServer.data.put("cargos", new JSONObject());
		}
		JSONObject all = BankServer.data.getJSONObject("cargos");
		if (!all.has(session.userId)) {
			all.put(session.userId, new JSONArray());
		}
		return all.getJSONArray(session.userId);
	}

	/** In the range, or a date the server can't read: the app drops what it can't parse */
	private static boolean inRange(String text, Date from, Date to) {
		Date date = ReceiptActions.date(text, "dd/MM/yyyy");
		return date == null || !(date.before(from) || date.after(to));
	}

	/** The accounts, and the receipts and manual charges charged from dataIni to dataFi (ddMMyyyy) */
	private static JSONObject data(Session session, Map<String, String> params) throws Refused, JSONException {
		Date from = ReceiptActions.date(String.valueOf(params.get("dataIni")), "ddMMyyyy");
		Date to = ReceiptActions.date(String.valueOf(params.get("dataFi")), "ddMMyyyy");
		if (from == null || to == null) {
			throw new Refused(2, "Fechas no válidas");
		}
		JSONArray accounts = session.user.getJSONArray("cuentas");
		JSONArray listed = new JSONArray();
		for (int i = 0; i < accounts.length(); i++) {
			listed.put(LoginActions.account(accounts.getJSONObject(i)));
		}
		JSONArray items = new JSONArray();
		for (JSONObject receipt : ReceiptActions.all(session)) {
			if (!inRange(receipt.getString("fechaCargo"), from, to)) {
				continue;
			}
			JSONObject account = LoginActions.findAccount(session.user, receipt.getString("refCuenta"));
			boolean last = "R".equals(receipt.getString("tipo"));
			boolean returned = "D".equals(receipt.getString("estado"));
			// paid / returned, or for an upcoming one: to pay / to return
			String state = last ? (returned ? "D" : "P") : (returned ? "OD" : "OP");
			String literal = last ? (returned ? "Devuelto" : "Pagado") : (returned ? "A devolver" : "A pagar");
			items.put(new JSONObject().put("idRebut", receipt.getString("id"))
					.put("nomEmissor", ReceiptActions.issuer(receipt.getString("numCompania")).optString("nombre"))
					.put("import", receipt.getDouble("importe")).put("dataCarrec", receipt.getString("fechaCargo"))
					.put("estat", state).put("estatLiteral", literal).put("compte",
							account.getString("entidad") + account.getString("oficina") + account.getString("contrato")));
		}
		JSONArray charges = charges(session);
		for (int i = 0; i < charges.length(); i++) {
			JSONObject charge = charges.getJSONObject(i);
			if (inRange(charge.getString("dataCarrec"), from, to)) {
				items.put(new JSONObject().put("idRebut", charge.getString("idfactura"))
						.put("nomEmissor", charge.getString("emissor")).put("import", charge.getDouble("import"))
						.put("dataCarrec", charge.getString("dataCarrec")).put("estat", "C")
						.put("estatLiteral", "Cargo manual").put("compteString", spaced(charge.getString("iban"))));
			}
		}
		return new JSONObject().put("llistaComptes", listed).put("llistaRebuts", items);
	}

	/** The IBAN in six groups of four */
	private static String spaced(String iban) {
		return iban.replaceAll("(.{4})(?!$)", "$1 ");
	}

	/** A manual charge's account and comment */
	private static JSONObject charge(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONArray charges = charges(session);
		for (int i = 0; i < charges.length(); i++) {
			JSONObject charge = charges.getJSONObject(i);
			if (charge.getString("idfactura").equals(params.get("numRecibo"))) {
				return new JSONObject().put("dades", new JSONObject().put("numeroIBAN", spaced(charge.getString("iban")))
						.put("comentario", charge.optString("comentari")));
			}
		}
		throw new Refused(2, "El cargo no existe");
	}

	/** A charge the customer adds by hand: amount, IBAN in six groups, issuer, date (ddMMyyyy), comment */
	private static JSONObject add(Session session, Map<String, String> params) throws Refused, JSONException {
		Date date = ReceiptActions.date(String.valueOf(params.get("dataCarrec")), "ddMMyyyy");
		if (date == null) {
			throw new Refused(2, "Fecha no válida");
		}
		StringBuilder iban = new StringBuilder();
		for (int i = 1; i <= 6; i++) {
			iban.append(params.get("iban0" + i));
		}
		JSONArray charges = charges(session);
		String id = String.format("F%04d", charges.length() + 1);
		charges.put(new JSONObject().put("idfactura", id).put("emissor", params.get("emissor"))
				.put("import", Double.parseDouble(params.get("import"))).put("iban", iban.toString())
				.put("dataCarrec", new SimpleDateFormat("dd/MM/yyyy").format(date))
				.put("comentari", params.get("comentari")));
		return new JSONObject().put("idfactura", id);
	}
}
