// Stand-in for the bank's server, written for this app: the issuers that charge the customer (list,
// detail, claim requests), the operatives on an issuer's receipts, the issuers' news and bills, and
// the terms document served over HTTPS at the address the app names (docs.bank.example).
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IssuerActions {

	static void register(Map<String, Action> actions) {
		actions.put("mainIssuers", IssuerActions::mainIssuers);
		actions.put("issuerDetail", IssuerActions::detail);
		actions.put("issuerManagement", IssuerActions::management);
		actions.put("issuerContact", IssuerActions::contact);
		actions.put("changeAccountSelectAccount", IssuerActions::otherAccounts);
		actions.put("changeAccountAskConfirmation", IssuerActions::changeAccountAsk);
		actions.put("changeAccountConfirmation", IssuerActions::changeAccount);
		actions.put("receiptOperativeDontPayBillsAskConfirmation", IssuerActions::dontPayAsk);
		actions.put("receiptOperativeDontPayBillsConfirmation", IssuerActions::dontPay);
		actions.put("nextReceiptsFractionateGetCards", IssuerActions::cards);
		actions.put("nextReceiptsFractionateGetTerms", IssuerActions::terms);
		actions.put("nextReceiptsFractionateAskConfirmation", IssuerActions::fractionateAsk);
		actions.put("nextReceiptsFractionate", IssuerActions::fractionate);
		actions.put("issuersNews", IssuerActions::news);
		actions.put("issuersNewDetail", IssuerActions::newDetail);
		actions.put("issuersBills", IssuerActions::bills);
		actions.put("issuersBillDetail", IssuerActions::billDetail);
		actions.put("issuersAddBill", IssuerActions::addBill);
	}

	private static JSONObject info(String issuer) throws JSONException {
		JSONObject info = BankServer.data.getJSONObject("datosEmisores").optJSONObject(issuer);
		return info == null ? new JSONObject() : info;
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * The issuers of the customer's charged receipts within the dates (dd/MM/yyyy) and the account
	 * (refValCuenta) asked, with their total and last charge, sorted by name (N), total (T) or
	 * date (F), items inicio to fin.
	 */
	private static JSONObject mainIssuers(Session session, Map<String, String> params) throws JSONException {
		Date from = params.containsKey("fechaIni") ? ReceiptActions.date(params.get("fechaIni"), "dd/MM/yyyy") : null;
		Date to = params.containsKey("fechaFin") ? ReceiptActions.date(params.get("fechaFin"), "dd/MM/yyyy") : null;
		String account = null;
		if (params.containsKey("cuenta")) {
			account = "";
			JSONArray accounts = session.user.getJSONArray("cuentas");
			for (int i = 0; i < accounts.length(); i++) {
				if (accounts.getJSONObject(i).getString("refValCuenta").equals(params.get("cuenta"))) {
					account = accounts.getJSONObject(i).getString("refCuenta");
				}
			}
		}
		Map<String, Double> totals = new LinkedHashMap<String, Double>();
		Map<String, Date> last = new TreeMap<String, Date>();
		for (JSONObject receipt : ReceiptActions.all(session)) {
			Date charged = ReceiptActions.date(receipt.getString("fechaCargo"), "dd/MM/yyyy");
			if (!"R".equals(receipt.getString("tipo")) || (account != null && !account.equals(receipt.getString("refCuenta")))
					|| !ReceiptActions.within(charged, from, to)) {
				continue;
			}
			String id = receipt.getString("numCompania");
			totals.merge(id, receipt.getDouble("importe"), Double::sum);
			if (!last.containsKey(id) || charged.after(last.get(id))) {
				last.put(id, charged);
			}
		}
		List<String> ids = new ArrayList<String>(totals.keySet());
		Map<String, String> names = new TreeMap<String, String>();
		for (String id : ids) {
			names.put(id, ReceiptActions.issuer(id).optString("nombre"));
		}
		String order = String.valueOf(params.get("ordenacion"));
		Comparator<String> sort = order.equals("T") ? Comparator.comparing(totals::get)
				: order.equals("F") ? Comparator.comparing(last::get)
						: Comparator.comparing(names::get);
		Collections.sort(ids, "DESC".equals(params.get("orden")) ? sort.reversed() : sort);
		int start = params.containsKey("inicio") ? Integer.parseInt(params.get("inicio")) : 1;
		int end = params.containsKey("fin") ? Integer.parseInt(params.get("fin")) : start + ReceiptActions.PAGE;
		JSONArray items = new JSONArray();
		for (int i = start - 1; i < Math.min(end - 1, ids.size()); i++) {
			String id = ids.get(i);
			JSONObject issuer = ReceiptActions.issuer(id);
			items.put(new JSONObject().put("emisor", new JSONObject().put("nombre", issuer.optString("nombre"))
					.put("nombreCorto", issuer.optString("nombreCorto")).put("numeroCompanya", id)
					.put("ultimo", format(last.get(id), "dd/MM/yyyy")))
					.put("top50", info(id).optString("top50", "N"))
					.put("total", ReceiptActions.spanish(totals.get(id)) + " €"));
		}
		return new JSONObject().put("listaEmisores", new JSONObject().put("emisorItem", items));
	}

	/** An issuer's charges per month with the lowest, highest and average month, its contacts and logo */
	private static JSONObject detail(Session session, Map<String, String> params) throws JSONException {
		String id = params.get("numeroCompanyia");
		TreeMap<String, Double> months = new TreeMap<String, Double>();
		for (JSONObject receipt : ReceiptActions.all(session)) {
			if (receipt.getString("numCompania").equals(id) && "R".equals(receipt.getString("tipo"))) {
				String[] date = receipt.getString("fechaCargo").split("/");
				months.merge(date[2] + date[1], receipt.getDouble("importe"), Double::sum);
			}
		}
		JSONObject aggregates = new JSONObject().put("minimo", "0").put("maximo", "0").put("media", "0");
		JSONArray list = new JSONArray();
		String min = null;
		String max = null;
		double total = 0;
		for (Map.Entry<String, Double> month : months.entrySet()) {
			total += month.getValue();
			min = min == null || month.getValue() < months.get(min) ? month.getKey() : min;
			max = max == null || month.getValue() > months.get(max) ? month.getKey() : max;
			list.put(new JSONObject().put("mes", "" + Integer.parseInt(month.getKey().substring(4)))
					.put("anyo", month.getKey().substring(0, 4)).put("importe", ReceiptActions.spanish(month.getValue())));
		}
		if (min != null) {
			aggregates.put("minimo", ReceiptActions.spanish(months.get(min))).put("maximo", ReceiptActions.spanish(months.get(max)))
					.put("media", ReceiptActions.spanish(total / months.size()))
					.put("mesMinimo", "" + Integer.parseInt(min.substring(4))).put("anyoMinimo", min.substring(0, 4))
					.put("mesMaximo", "" + Integer.parseInt(max.substring(4))).put("anyoMaximo", max.substring(0, 4));
		}
		aggregates.put("listaAgregadosEmisores", new JSONObject().put("agregadoEmisores", list));
		JSONObject info = info(id);
		JSONArray contacts = new JSONArray();
		JSONArray own = info.optJSONArray("contactos");
		for (int i = 0; own != null && i < own.length(); i++) {
			contacts.put(new JSONObject().put("urlImatge", BankServer.url + "files/iconos/" + own.getJSONObject(i).getString("icono") + ".png")
					.put("text", own.getJSONObject(i).getString("texto")));
		}
		return new JSONObject().put("agregados", aggregates).put("datosEmisor", new JSONObject()
				.put("contactes", new JSONObject().put("datosContactoEmisores", contacts))
				.put("urlLogo", info.has("logo") ? BankServer.url + "files/logos/" + info.getString("logo") : ""));
	}

	/** The customer's phone and mail to prefill the claim form, and the issuer's own contacts */
	private static JSONObject management(Session session, Map<String, String> params) throws JSONException {
		StringBuilder contacts = new StringBuilder();
		JSONArray own = info(params.get("numeroCompanyia")).optJSONArray("contactos");
		for (int i = 0; own != null && i < own.length(); i++) {
			contacts.append(i > 0 ? "\n" : "").append(own.getJSONObject(i).getString("texto"));
		}
		return new JSONObject().put("telefono", session.user.optString("mobil")).put("email", session.user.optString("email"))
				.put("dadesContacteEmisor", contacts.toString());
	}

	/** A claim or cancellation request sent on to the issuer: it is kept and gets a number */
	private static JSONObject contact(Session session, Map<String, String> params) throws Refused, JSONException {
		if (params.getOrDefault("telefono", "").isEmpty() || params.getOrDefault("email", "").isEmpty()) {
			throw new Refused(2, "Indique un teléfono y un correo electrónico de contacto");
		}
		JSONArray requests = BankServer.data.optJSONArray("solicitudesEmisores");
		if (requests == null) {
			BankServer.data.put("solicitudesEmisores", requests = new JSONArray());
		}
		String number = String.format("%06d", requests.length() + 1);
		JSONObject request = new JSONObject().put("numrequest", number).put("usuario", session.userId);
		for (String field : new String[] { "issuerId", "nombreEmisor", "tipogestion", "radioCanalContacto", "telefono", "email", "comentarios" }) {
			request.put(field, params.get(field));
		}
		requests.put(request);
		return new JSONObject().put("datos", new JSONObject().put("numrequest", number));
	}

	// ------------------------------------------------------------------ operatives on a receipt

	/** The issuer's receipts of the same domiciliation not charged yet */
	private static List<JSONObject> nextOfDomiciliation(Session session, JSONObject receipt) throws JSONException {
		List<JSONObject> next = new ArrayList<JSONObject>();
		for (JSONObject other : ReceiptActions.all(session)) {
			if (!"R".equals(other.getString("tipo")) && other.getString("numCompania").equals(receipt.getString("numCompania"))
					&& other.optString("referencia").equals(receipt.optString("referencia"))) {
				next.add(other);
			}
		}
		return next;
	}

	private static JSONObject iban(JSONObject account) throws JSONException {
		return new JSONObject().put("numeroIBAN", account.getString("numeroIBAN"));
	}

	/** The customer's accounts other than the receipt's, by pages (the key is the next index) */
	private static JSONObject otherAccounts(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject receipt = ReceiptActions.receipt(session, params.get("numRecibo"));
		JSONArray accounts = session.user.getJSONArray("cuentas");
		List<JSONObject> others = new ArrayList<JSONObject>();
		for (int i = 0; i < accounts.length(); i++) {
			if (!accounts.getJSONObject(i).getString("refCuenta").equals(receipt.getString("refCuenta"))) {
				others.add(accounts.getJSONObject(i));
			}
		}
		String key = params.get("clavePaginacion");
		int start = key == null || key.isEmpty() ? 0 : Integer.parseInt(key);
		int end = Math.min(start + ReceiptActions.PAGE, others.size());
		JSONArray page = new JSONArray();
		for (int i = start; i < end; i++) {
			page.put(new JSONObject().put("numeroCuenta", iban(others.get(i)).put("alias", others.get(i).getString("alias"))
					.put("refCuenta", others.get(i).getString("refCuenta"))));
		}
		return new JSONObject().put("numeroCuenta", iban(LoginActions.findAccount(session.user, receipt.getString("refCuenta"))))
				.put("listaCuentas", new JSONObject().put("cuenta", page)).put("clavePaginacion", "" + end)
				.put("masDatos", end < others.size());
	}

	/**
	 * The change the customer is about to confirm. The app's confirmation step for it has no PIN
	 * entry, so no signature is asked: the pending operative holds no huella.
	 */
	private static JSONObject changeAccountAsk(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject receipt = ReceiptActions.receipt(session, params.get("numRecibo"));
		JSONObject account = LoginActions.findAccount(session.user, params.get("refNuevaCuenta"));
		session.challenge = new JSONObject().put("operativa", "changeAccountConfirmation").put("huellas", new JSONArray())
				.put("recibo", receipt.getString("id")).put("cuenta", account.getString("refCuenta"));
		return new JSONObject().put("dades", new JSONObject()
				.put("nombreEmisor", ReceiptActions.issuer(receipt.getString("numCompania")).optString("nombre"))
				.put("ref", receipt.optString("referencia")).put("nuevaCuentaCargoIBAN", account.getString("numeroIBAN"))
				.put("numeroCuenta", iban(LoginActions.findAccount(session.user, receipt.getString("refCuenta")))));
	}

	/** The domiciliation's next receipts are charged to the new account */
	private static JSONObject changeAccount(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject pending = session.challenge;
		JSONObject reply = Operatives.confirm(session, "changeAccountConfirmation", params);
		JSONObject account = LoginActions.findAccount(session.user, pending.getString("cuenta"));
		for (JSONObject next : nextOfDomiciliation(session, ReceiptActions.receipt(session, pending.getString("recibo")))) {
			next.put("refCuenta", account.getString("refCuenta")).put("idCuenta", account.getString("idCuenta"));
		}
		return reply;
	}

	private static JSONObject dontPayAsk(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject receipt = ReceiptActions.receipt(session, params.get("numRecibo"));
		JSONObject challenge = Operatives.challenge(session, "receiptOperativeDontPayBillsConfirmation");
		session.challenge.put("recibo", receipt.getString("id"));
		return new JSONObject().put("AUT001OUT", challenge).put("dades", new JSONObject()
				.put("numeroIBAN", LoginActions.findAccount(session.user, receipt.getString("refCuenta")).getString("numeroIBAN"))
				.put("emisor", ReceiptActions.issuer(receipt.getString("numCompania")).optString("nombre"))
				.put("importe", String.format(Locale.ROOT, "%.2f", receipt.getDouble("importe")))
				.put("referencia", receipt.optString("referencia")));
	}

	/** The domiciliation's next receipts get an order not to pay them (type I) */
	private static JSONObject dontPay(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject pending = session.challenge;
		JSONObject reply = Operatives.confirm(session, "receiptOperativeDontPayBillsConfirmation", params);
		for (JSONObject next : nextOfDomiciliation(session, ReceiptActions.receipt(session, pending.getString("recibo")))) {
			next.put("tipo", "I");
		}
		return reply;
	}

	private static List<JSONObject> ownCards(Session session) throws JSONException {
		List<JSONObject> cards = new ArrayList<JSONObject>();
		JSONArray own = BankServer.data.getJSONObject("tarjetas").optJSONArray(session.userId);
		for (int i = 0; own != null && i < own.length(); i++) {
			cards.add(own.getJSONObject(i));
		}
		return cards;
	}

	private static JSONObject card(Session session, String ref) throws Refused, JSONException {
		for (JSONObject card : ownCards(session)) {
			if (card.getString("refVal").equals(ref)) {
				return card;
			}
		}
		throw new Refused(2, "La tarjeta no existe");
	}

	/** The customer's cards with their available amount, by pages (the key is the next index) */
	private static JSONObject cards(Session session, Map<String, String> params) throws JSONException {
		List<JSONObject> cards = ownCards(session);
		String key = params.get("clavePaginacion");
		int start = key == null || key.isEmpty() ? 0 : Integer.parseInt(key);
		int end = Math.min(start + ReceiptActions.PAGE, cards.size());
		JSONArray page = new JSONArray();
		for (int i = start; i < end; i++) {
			JSONObject card = cards.get(i);
			page.put(new JSONObject().put("numeroTarjeta", new JSONObject().put("tipoTarjeta", card.getString("tipoTarjeta"))
					.put("numeroTarjeta", card.getString("numeroTarjeta")).put("refVal", card.getString("refVal")))
					.put("importeDisponible", new JSONObject().put("importe", card.getDouble("disponible"))));
		}
		return new JSONObject().put("tarjetas", page).put("clavePaginacion", "" + end).put("masDatos", end < cards.size());
	}

	/** The terms on offer; the amounts go from the least allowed to what the card has available */
	private static JSONObject terms(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject card = card(session, params.get("refTarjeta"));
		JSONObject offer = BankServer.data.getJSONObject("plazosFraccionamiento");
		return new JSONObject().put("fraccionamientos", offer.getJSONArray("plazos"))
				.put("impMin", String.format(Locale.ROOT, "%.2f", offer.getDouble("impMin")))
				.put("impMax", String.format(Locale.ROOT, "%.2f", card.getDouble("disponible")));
	}

	private static JSONObject term(String code) throws Refused, JSONException {
		JSONArray terms = BankServer.data.getJSONObject("plazosFraccionamiento").getJSONArray("plazos");
		for (int i = 0; i < terms.length(); i++) {
			if (code.equals(terms.getJSONObject(i).getString("codFrac"))) {
				return terms.getJSONObject(i);
			}
		}
		throw new Refused(2, "El plazo no existe");
	}

	private static JSONObject fractionateAsk(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject receipt = ReceiptActions.receipt(session, params.get("numRecibo"));
		JSONObject card = card(session, params.get("refTarjeta"));
		JSONObject term = term(String.valueOf(params.get("plazo")).split("#")[0]);
		double from = Double.parseDouble(params.get("rangoInf"));
		double to = Double.parseDouble(params.get("rangoSup"));
		String end = params.getOrDefault("fecha", "");
		if (from > to || from < BankServer.data.getJSONObject("plazosFraccionamiento").getDouble("impMin")
				|| to > card.getDouble("disponible") || (!end.isEmpty() && ReceiptActions.date(end, "dd/MM/yyyy") == null)) {
			throw new Refused(2, "Los importes o la fecha no son válidos");
		}
		JSONObject challenge = Operatives.challenge(session, "nextReceiptsFractionate");
		session.challenge.put("recibo", receipt.getString("id")).put("fraccionamiento", new JSONObject()
				.put("tarjeta", card.getString("refVal")).put("plazo", term.getString("codFrac"))
				.put("rangoInf", from).put("rangoSup", to).put("fecha", end));
		return new JSONObject().put("AUT001OUT", challenge).put("dades", new JSONObject()
				.put("numeroIBAN", LoginActions.findAccount(session.user, receipt.getString("refCuenta")).getString("numeroIBAN"))
				.put("emisor", ReceiptActions.issuer(receipt.getString("numCompania")).optString("nombre"))
				.put("titular", session.user.optString("nombre")).put("referencia", receipt.optString("referencia"))
				.put("identificadorEmisor", receipt.getString("numCompania")).put("titularTarjeta", session.user.optString("nombre"))
				.put("tipoPago", term.getString("txtFrac")).put("fecha", end.isEmpty() ? "99/99/9999" : end)
				.put("comTeo", term.getString("comTeo")).put("comApl", term.getString("comApl")));
	}

	/** The domiciliation's next receipts within the amounts (and up to the date) are fractionated onto the card */
	private static JSONObject fractionate(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject pending = session.challenge;
		JSONObject reply = Operatives.confirm(session, "nextReceiptsFractionate", params);
		JSONObject order = pending.getJSONObject("fraccionamiento");
		Date end = ReceiptActions.date(order.getString("fecha"), "dd/MM/yyyy");
		for (JSONObject next : nextOfDomiciliation(session, ReceiptActions.receipt(session, pending.getString("recibo")))) {
			double amount = next.getDouble("importe");
			if (amount >= order.getDouble("rangoInf") && amount <= order.getDouble("rangoSup")
					&& (end == null || !ReceiptActions.date(next.getString("fechaCargo"), "dd/MM/yyyy").after(end))) {
				next.put("fraccionamiento", new JSONObject().put("tarjeta", order.getString("tarjeta")).put("plazo", order.getString("plazo")));
			}
		}
		return reply;
	}

	// ------------------------------------------------------------------ news and bills

	/** The news of the issuers, newest first, by keyword, issuer and dates (ddMMyyyy), 10 a page */
	private static JSONObject news(Session session, Map<String, String> params) throws JSONException {
		String text = params.getOrDefault("ftext", "").toLowerCase(Locale.ROOT);
		String issuer = params.getOrDefault("femisor", "");
		Date from = ReceiptActions.date(params.getOrDefault("fdatai", ""), "ddMMyyyy");
		Date to = ReceiptActions.date(params.getOrDefault("fdataf", ""), "ddMMyyyy");
		JSONArray all = BankServer.data.getJSONArray("noticias");
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<String> issuers = new ArrayList<String>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			Date date = ReceiptActions.date(item.getString("fecha"), "dd/MM/yyyy");
			if (!issuers.contains(item.getString("numCompania"))) {
				issuers.add(item.getString("numCompania"));
			}
			if ((issuer.isEmpty() || issuer.equals(item.getString("numCompania")))
					&& (item.getString("titular") + " " + item.getString("descripcio")).toLowerCase(Locale.ROOT).contains(text)
					&& ReceiptActions.within(date, from, to)) {
				found.add(item);
			}
		}
		Collections.sort(found, Comparator.comparing((JSONObject n) -> ReceiptActions.date(n.optString("fecha"), "dd/MM/yyyy")).reversed());
		int page = Integer.parseInt(params.getOrDefault("pagina", "0"));
		JSONArray items = new JSONArray();
		for (int i = page * ReceiptActions.PAGE; i < Math.min((page + 1) * ReceiptActions.PAGE, found.size()); i++) {
			items.put(newsItem(found.get(i)));
		}
		JSONArray issuerList = new JSONArray();
		for (String id : issuers) {
			JSONObject own = ReceiptActions.issuer(id);
			issuerList.put(new JSONObject().put("numerocompanyia", id).put("idemision", id).put("nom", own.optString("nombre"))
					.put("nomcurt", own.optString("nombreCorto")));
		}
		return new JSONObject().put("pagina", page).put("listaEmisor", issuerList).put("listaNoticias", items);
	}

	private static JSONObject newsItem(JSONObject item) throws JSONException {
		String issuer = item.getString("numCompania");
		return new JSONObject().put("idNoticia", item.getString("idNoticia"))
				.put("nomEmisor", ReceiptActions.issuer(issuer).optString("nombre")).put("dataFormateada", item.getString("fecha"))
				.put("titular", item.getString("titular")).put("descripcio", item.getString("descripcio"))
				.put("contingut", item.getString("contingut")).put("imatge", BankServer.url + "files/logos/" + issuer + ".png")
				.put("idEmisorl", issuer);
	}

	private static JSONObject newDetail(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONArray all = BankServer.data.getJSONArray("noticias");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("idNoticia").equals(params.get("idNoticia"))) {
				return new JSONObject().put("noticia", newsItem(all.getJSONObject(i)));
			}
		}
		throw new Refused(2, "La noticia no existe");
	}

	/** The customer's bills, newest first */
	private static List<JSONObject> ownBills(Session session) throws JSONException {
		JSONArray own = BankServer.data.getJSONObject("facturas").optJSONArray(session.userId);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; own != null && i < own.length(); i++) {
			list.add(own.getJSONObject(i));
		}
		Collections.sort(list, Comparator.comparing((JSONObject b) -> ReceiptActions.date(b.optString("dataCarrec"), "dd/MM/yyyy")).reversed());
		return list;
	}

	/**
	 * The bills of the issuer named, or of the issuer whose id comes (femisor), charged within the
	 * dates (ddMMyyyy); an empty value filters nothing
	 */
	private static JSONObject bills(Session session, Map<String, String> params) throws JSONException {
		String issuer = params.getOrDefault("femisor", "");
		String name = issuer.isEmpty() ? params.getOrDefault("nombre", "") : ReceiptActions.issuer(issuer).optString("nombre", issuer);
		Date from = ReceiptActions.date(params.getOrDefault("fdatai", ""), "ddMMyyyy");
		Date to = ReceiptActions.date(params.getOrDefault("fdataf", ""), "ddMMyyyy");
		JSONArray items = new JSONArray();
		for (JSONObject bill : ownBills(session)) {
			Date date = ReceiptActions.date(bill.getString("dataCarrec"), "dd/MM/yyyy");
			if ((name.isEmpty() || name.equalsIgnoreCase(bill.getString("emissor")))
					&& ReceiptActions.within(date, from, to)) {
				items.put(new JSONObject().put("emissor", bill.getString("emissor")).put("dataCarrec", bill.getString("dataCarrec")));
			}
		}
		return new JSONObject().put("llistaFactures", items);
	}

	/** Nothing in the request names a bill: the newest one, as a PDF made from its data */
	private static JSONObject billDetail(Session session, Map<String, String> params) throws Refused, JSONException {
		List<JSONObject> bills = ownBills(session);
		if (bills.isEmpty()) {
			throw new Refused(2, "No tiene facturas");
		}
		JSONObject bill = bills.get(0);
		List<String> lines = new ArrayList<String>();
		lines.add("Factura " + bill.getString("idFactura"));
		lines.add("Emisor: " + bill.getString("emissor"));
		lines.add("Fecha de cargo: " + bill.getString("dataCarrec"));
		if (bill.has("importe")) {
			lines.add("Importe: " + ReceiptActions.spanish(bill.getDouble("importe")) + " EUR");
		}
		lines.add(bill.optString("comentari"));
		return new JSONObject().put("pdffactura", new JSONObject().put("document", Base64.getEncoder().encodeToString(pdf(lines)))
				.put("contentType", "application/pdf").put("header", "factura_" + bill.getString("idFactura") + ".pdf"));
	}

	/** A bill the customer keeps: issuer, account, charge date (ddMMyyyy) and comment are needed */
	private static JSONObject addBill(Session session, Map<String, String> params) throws Refused, JSONException {
		Date date = ReceiptActions.date(params.getOrDefault("dataCarrec", ""), "ddMMyyyy");
		String account = params.getOrDefault("entitat", "") + params.getOrDefault("oficina", "") + params.getOrDefault("DC", "")
				+ params.getOrDefault("contracte", "");
		if (params.getOrDefault("nomEmissor", "").isEmpty() || date == null || account.length() < 10
				|| params.getOrDefault("comentari", "").isEmpty()) {
			throw new Refused(2, "Faltan datos de la factura");
		}
		JSONObject bills = BankServer.data.getJSONObject("facturas");
		if (!bills.has(session.userId)) {
			bills.put(session.userId, new JSONArray());
		}
		JSONArray own = bills.getJSONArray(session.userId);
		String id = String.format("F%03d", own.length() + 1);
		JSONObject bill = new JSONObject().put("idFactura", id).put("emissor", params.get("nomEmissor"))
				.put("dataCarrec", format(date, "dd/MM/yyyy")).put("cuenta", account).put("comentari", params.get("comentari"));
		if (params.containsKey("importe")) {
			bill.put("importe", Double.parseDouble(params.get("importe")));
		}
		own.put(bill);
		return new JSONObject().put("idfactura", id);
	}

	// ------------------------------------------------------------------ documents

	/** A one-page PDF with the lines given */
	static byte[] pdf(List<String> lines) {
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream text = new PDPageContentStream(document, page)) {
				text.beginText();
				text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
				text.setLeading(18);
				text.newLineAtOffset(60, 720);
				for (String line : lines) {
					text.showText(line);
					text.newLine();
				}
				text.endText();
			}
			document.save(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The terms of the claim requests, at the fixed address of the app (ES or CA document), over
	 * HTTPS with the certificate of stubs/server/docs.bank.example.p12 (the runs trust it).
	 */
	static void startDocuments() throws IOException {
		try (InputStream in = new FileInputStream(new File(BankServer.HOME, "docs.bank.example.p12"))) {
			char[] password = "bankserver".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(managers.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("docs.bank.example", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/pdf/condicionsgenerals/", exchange -> {
				String name = exchange.getRequestURI().getPath().substring("/pdf/condicionsgenerals/".length());
				JSONArray text = null;
				if (name.matches("MBB_EMISSORES_CHECK_LEGAL_[A-Z]{2}\\.pdf")) {
					text = BankServer.data.optJSONObject("condicionesEmisores").optJSONArray(name.substring(26, 28));
				}
				List<String> lines = new ArrayList<String>();
				for (int i = 0; text != null && i < text.length(); i++) {
					lines.add(text.optString(i));
				}
				byte[] body = text == null ? new byte[0] : pdf(lines);
				exchange.getResponseHeaders().set("Content-Type", "application/pdf");
				exchange.sendResponseHeaders(text == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			https.start();
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
