// Stand-in for the bank's server, written for this app: the customer's receipts, issuers, accounts
// and categories, as lists, searches and spending per month.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiptActions {

	static final int PAGE = 10;
	private static final String[] LIST_FIELDS = { "id", "fechaCargo", "leido", "estado", "tipo", "idCuenta",
			"refCuenta", "refRecibo", "comentari" };

	static void register(Map<String, Action> actions) {
		actions.put("lastReceipts", (session, params) -> page(receipts(session, params, true), params, false));
		actions.put("nextReceipts", (session, params) -> page(receipts(session, params, false), params, true));
		actions.put("receiptsToManage", ReceiptActions::toManage);
		actions.put("accountsSearchList", ReceiptActions::accounts);
		actions.put("categoriesSearchList", (session, params) -> new JSONObject().put("listaCategorias",
				BankServer.data.getJSONArray("categorias")));
		actions.put("issuersSearchList", ReceiptActions::issuers);
		actions.put("issuerGraphicEvolution", ReceiptActions::evolution);
	}

	/** The user's receipts (a live list: actions change them in place) */
	static List<JSONObject> all(Session session) throws JSONException {
		JSONArray list = BankServer.data.getJSONObject("recibos").optJSONArray(session.userId);
		List<JSONObject> receipts = new ArrayList<JSONObject>();
		for (int i = 0; list != null && i < list.length(); i++) {
			receipts.add(list.getJSONObject(i));
		}
		return receipts;
	}

	static JSONObject receipt(Session session, String id) throws Refused, JSONException {
		for (JSONObject receipt : all(session)) {
			if (receipt.getString("id").equals(id)) {
				return receipt;
			}
		}
		throw new Refused(2, "El recibo no existe");
	}

	static JSONObject issuer(String id) throws JSONException {
		JSONArray issuers = BankServer.data.getJSONArray("emisores");
		for (int i = 0; i < issuers.length(); i++) {
			if (issuers.getJSONObject(i).getString("numeroCompanya").equals(id)) {
				return issuers.getJSONObject(i);
			}
		}
		return new JSONObject();
	}

	static Date date(String text, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Within the dates, both included; a bound that is null doesn't limit */
	static boolean within(Date date, Date from, Date to) {
		return (from == null || !date.before(from)) && (to == null || !date.after(to));
	}

	/** An amount the app sends as "1234,50" */
	static double amount(String text) {
		return Double.parseDouble(text.replace(".", "").replace(',', '.'));
	}

	/** An amount as the app's graphs read it: "1.234,56" */
	static String spanish(double amount) {
		String plain = String.format(java.util.Locale.ROOT, "%.2f", amount);
		String whole = plain.substring(0, plain.length() - 3);
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < whole.length(); i++) {
			if (i > 0 && (whole.length() - i) % 3 == 0 && whole.charAt(i - 1) != '-') {
				grouped.append('.');
			}
			grouped.append(whole.charAt(i));
		}
		return grouped + "," + plain.substring(plain.length() - 2);
	}

	/** Last (tipo R) or next receipts, or those in the state asked for, that pass the filters the app may send, newest last first */
	private static List<JSONObject> receipts(Session session, Map<String, String> params, boolean last)
			throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONObject account = null;
		JSONArray accounts = session.user.getJSONArray("cuentas");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("refValCuenta").equals(params.get("refCuenta"))) {
				account = accounts.getJSONObject(i);
			}
		}
		Date from = params.containsKey("fechaIni") ? date(params.get("fechaIni"), "ddMMyyyy") : null;
		Date to = params.containsKey("fechaFin") ? date(params.get("fechaFin"), "ddMMyyyy") : null;
		for (JSONObject receipt : all(session)) {
			Date charged = date(receipt.getString("fechaCargo"), "dd/MM/yyyy");
			// a state asked for decides alone: the search offers pending (P) receipts too
			if ((!params.containsKey("estado") && "R".equals(receipt.getString("tipo")) != last)
					|| !matches(receipt, params, "numCompania", "numCompania")
					|| !matches(receipt, params, "estado", "estado")
					|| !matches(receipt, params, "idCategoria", "idCategoria")
					|| (account != null && !account.getString("refCuenta").equals(receipt.getString("refCuenta")))
					|| (params.containsKey("contrato") && !accountField(session, receipt, "contrato").equals(params.get("contrato")))
					|| !within(charged, from, to)
					|| (params.containsKey("importe") && receipt.getDouble("importe") < amount(params.get("importe")))
					|| (params.containsKey("importe2") && receipt.getDouble("importe") > amount(params.get("importe2")))) {
				continue;
			}
			found.add(receipt);
		}
		Comparator<JSONObject> byDate = Comparator.comparing(r -> date(r.optString("fechaCargo"), "dd/MM/yyyy"));
		Collections.sort(found, last ? byDate.reversed() : byDate);
		return found;
	}

	private static boolean matches(JSONObject receipt, Map<String, String> params, String param, String field) {
		return !params.containsKey(param) || params.get(param).equals(receipt.optString(field));
	}

	/** A field of the account the receipt is charged to */
	private static String accountField(Session session, JSONObject receipt, String field) throws JSONException {
		JSONArray accounts = session.user.getJSONArray("cuentas");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("refCuenta").equals(receipt.getString("refCuenta"))) {
				return accounts.getJSONObject(i).getString(field);
			}
		}
		return "";
	}

	/** A receipt as the lists read it */
	static JSONObject item(JSONObject receipt) throws JSONException {
		JSONObject out = new JSONObject();
		for (String field : LIST_FIELDS) {
			out.put(field, receipt.optString(field));
		}
		return out.put("emisor", issuer(receipt.getString("numCompania")).optString("nombre"))
				.put("importe", receipt.getDouble("importe"));
	}

	/** Items inicio (1-based) to fin (exclusive) of the list, and the total */
	private static JSONObject page(List<JSONObject> found, Map<String, String> params, boolean next)
			throws JSONException {
		int start = params.containsKey("inicio") ? Integer.parseInt(params.get("inicio")) : 1;
		int end = params.containsKey("fin") ? Integer.parseInt(params.get("fin")) : start + PAGE;
		JSONArray items = new JSONArray();
		for (int i = start - 1; i < Math.min(end - 1, found.size()); i++) {
			items.put(item(found.get(i)));
		}
		return new JSONObject().put("total", found.size()).put("listaRecibos",
				new JSONObject().put("listaRecibo", items));
	}

	/** The returned receipts, which the customer has to sort out */
	private static JSONObject toManage(Session session, Map<String, String> params) throws JSONException {
		JSONArray items = new JSONArray();
		for (JSONObject receipt : all(session)) {
			if ("D".equals(receipt.getString("estado"))) {
				items.put(item(receipt).put("numRecibo", receipt.getString("id")).put("descEstado", "Devuelto"));
			}
		}
		return new JSONObject().put("listaRecibos", items);
	}

	private static JSONObject accounts(Session session, Map<String, String> params) throws JSONException {
		JSONArray accounts = new JSONArray();
		JSONArray own = session.user.getJSONArray("cuentas");
		for (int i = 0; i < own.length(); i++) {
			accounts.put(LoginActions.account(own.getJSONObject(i)));
		}
		return new JSONObject().put("llistaComptes", accounts);
	}

	/** The issuers that charge the customer */
	private static JSONObject issuers(Session session, Map<String, String> params) throws JSONException {
		List<String> seen = new ArrayList<String>();
		JSONArray items = new JSONArray();
		for (JSONObject receipt : all(session)) {
			String id = receipt.getString("numCompania");
			if (!seen.contains(id)) {
				seen.add(id);
				JSONObject issuer = issuer(id);
				items.put(new JSONObject().put("emisor", new JSONObject().put("nombre", issuer.optString("nombre"))
						.put("numeroCompanya", id).put("nombreCorto", issuer.optString("nombreCorto"))));
			}
		}
		return new JSONObject().put("listaEmisores", new JSONObject().put("emisorItem", items));
	}

	/**
	 * What an issuer charged per month (of an account, or of all; charged receipts only), with the
	 * average, the highest and the lowest month, and per domiciliation (reference) its share of each
	 * month.
	 */
	private static JSONObject evolution(Session session, Map<String, String> params) throws JSONException {
		String account = params.get("cuenta");
		TreeMap<String, Map<String, Double>> months = new TreeMap<String, Map<String, Double>>();
		List<String> references = new ArrayList<String>();
		String accountId = null;
		for (JSONObject receipt : all(session)) {
			if (!receipt.getString("numCompania").equals(params.get("numCompania")) || !"R".equals(receipt.getString("tipo"))
					|| (account != null && !account.isEmpty() && !account.equals(accountField(session, receipt, "refValCuenta")))) {
				continue;
			}
			accountId = receipt.getString("idCuenta");
			String[] date = receipt.getString("fechaCargo").split("/");
			String month = date[2] + date[1];
			String reference = receipt.optString("referencia");
			if (!references.contains(reference)) {
				references.add(reference);
			}
			Map<String, Double> perReference = months.computeIfAbsent(month, m -> new TreeMap<String, Double>());
			perReference.merge(reference, receipt.getDouble("importe"), Double::sum);
		}
		JSONObject reply = new JSONObject().put("nomUsuario", session.user.optString("nombre"));
		if (months.isEmpty()) {
			return reply;
		}
		JSONArray monthList = new JSONArray();
		double total = 0;
		String max = null;
		String min = null;
		Map<String, Double> sums = new TreeMap<String, Double>();
		for (Map.Entry<String, Map<String, Double>> month : months.entrySet()) {
			double sum = 0;
			for (double value : month.getValue().values()) {
				sum += value;
			}
			sums.put(month.getKey(), sum);
			total += sum;
			max = max == null || sum > sums.get(max) ? month.getKey() : max;
			min = min == null || sum < sums.get(min) ? month.getKey() : min;
			monthList.put(new JSONObject().put("mes", "" + Integer.parseInt(month.getKey().substring(4)))
					.put("anio", month.getKey().substring(0, 4)).put("importeString", spanish(sum)));
		}
		JSONArray perReference = new JSONArray();
		String[] colors = { "#1E64C8", "#2E9E3E", "#F08C00", "#D01E1E" };
		for (int r = 0; r < references.size(); r++) {
			JSONArray entries = new JSONArray();
			for (Map.Entry<String, Map<String, Double>> month : months.entrySet()) {
				Double value = month.getValue().get(references.get(r));
				String amount = spanish(value == null ? 0 : value);
				entries.put(new JSONObject().put("importeString", amount).put("importeMaxString", amount)
						.put("importeMinString", amount).put("refEmisor", references.get(r))
						.put("numeroRecibosString", value == null ? "0" : "1")
						.put("anoString", month.getKey().substring(0, 4))
						.put("mesString", "" + Integer.parseInt(month.getKey().substring(4))));
			}
			perReference.put(new JSONObject().put("colorDomiciliacion", colors[r % colors.length])
					.put("listaDomiciliacionesLO", new JSONObject().put("domiciliacionLO", entries)));
		}
		reply.put("estadisticas", new JSONObject().put("mediaString", spanish(total / months.size()))
				.put("maximoString", spanish(sums.get(max))).put("minimoString", spanish(sums.get(min)))
				.put("mesMaximoString", "" + Integer.parseInt(max.substring(4))).put("anyoMaximoString", max.substring(0, 4))
				.put("mesMinimoString", "" + Integer.parseInt(min.substring(4))).put("anyoMinimoString", min.substring(0, 4))
				.put("listaEstadisticasMesLO", new JSONObject().put("estadisticasMesLO", monthList))
				.put("listaEstadisticasLO", new JSONObject().put("estadisticasLO", perReference)));
		BankServer.topLevel.put("listaCuentas", new JSONArray().put(new JSONObject().put("idCuentaString", accountId)));
		return reply;
	}
}
