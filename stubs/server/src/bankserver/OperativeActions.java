// Stand-in for the bank's server, written for this app: the operatives of a receipt (return it, avoid its
// refund, fractionate it onto a card, pay it now, cancel that payment) and the customer's fractioning orders,
// pay orders and account changes, with the cards and terms they use.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OperativeActions {

	/** The ask step of an operative: the summary (dades), keeping in pending what the signed confirm changes */
	interface Ask {
		JSONObject run(Session session, Map<String, String> params, JSONObject pending) throws Refused, JSONException;
	}

	/** The change a signed operative makes */
	interface Change {
		void apply(Session session, JSONObject pending) throws Refused, JSONException;
	}

	static void register(Map<String, Action> actions) {
		actions.put("returnLastReceiptReason", OperativeActions::reason);
		actions.put("returnNextReceiptReason", OperativeActions::reason);
		operative(actions, "returnLastReceipt", OperativeActions::askReturn, OperativeActions::returned);
		operative(actions, "returnNextReceipt", OperativeActions::askReturn, OperativeActions::returned);
		operative(actions, "avoidRefundLastReceipt", OperativeActions::askAvoidRefund,
				(session, pending) -> receiptOf(pending).put("estado", "C").remove("motivoDevolucion"));
		operative(actions, "avoidRefundNextReceipt", OperativeActions::askAvoidRefund,
				(session, pending) -> receiptOf(pending).put("estado", "P").remove("motivoDevolucion"));
		actions.put("myReceiptsOperativeFractionateGetCards", (session, params) -> cards(session, params, "tarjetas"));
		actions.put("myReceiptsOperativeFractionateGetTerms", (session, params) -> terms());
		operative(actions, "myReceiptsOperativeFractionate", OperativeActions::askFractionate, OperativeActions::fractionated);
		actions.put("myReceiptsOperativeOtherAccountPaymentGetAccounts", OperativeActions::otherAccounts);
		operative(actions, "onlinePayment", OperativeActions::askPay, OperativeActions::paid);
		operative(actions, "cancelPayment", OperativeActions::askCancelPayment, OperativeActions::paymentCancelled);

		actions.put("fractionOrders", OperativeActions::fractionOrders);
		actions.put("fractionDetail", OperativeActions::fractionDetail);
		operative(actions, "noMoreFraction", OperativeActions::askNoMoreFraction, (session, pending) -> pending
				.getJSONObject("orden").put("indEstado", "B").put("fechaBaja", today()));
		actions.put("cardExpirationModifyGetCards", (session, params) -> {
			JSONObject reply = cards(session, params, "informacionTarjetaPrepago");
			return reply.put("listaTarjetas", new JSONObject().put("informacionTarjetaPrepago", reply.remove("informacionTarjetaPrepago")));
		});
		actions.put("cardExpirationModifyGetTerms", (session, params) -> terms().put("impMin", money(MINIMUM))
				.put("impMax", money(card(session, params.get("refTarjeta")).getDouble("disponible"))));
		operative(actions, "cardExpirationModify", OperativeActions::askModify, OperativeActions::modified);

		actions.put("payOrders", OperativeActions::payOrders);
		actions.put("payOrderDetail", OperativeActions::payOrderDetail);
		operative(actions, "cancelPayOrder", OperativeActions::askCancelPayOrder,
				(session, pending) -> remove(list(session, "ordenesPago"), pending.getJSONObject("orden")));
		actions.put("accountChanges", OperativeActions::accountChanges);
	}

	/** The smallest instalment a fractioning order takes */
	private static final double MINIMUM = 30;

	/** The ask (name + "AskConfirmation") and confirm (name) actions of an operative */
	private static void operative(Map<String, Action> actions, String name, Ask ask, Change change) {
		actions.put(name + "AskConfirmation", (session, params) -> {
			JSONObject pending = new JSONObject();
			JSONObject dades = ask.run(session, params, pending);
			JSONObject challenge = Operatives.challenge(session, name);
			session.challenge.put("pendiente", pending);
			return new JSONObject().put("AUT001OUT", challenge).put("dades", dades);
		});
		actions.put(name, (session, params) -> {
			JSONObject pending = session.challenge == null ? null : session.challenge.optJSONObject("pendiente");
			JSONObject reply = Operatives.confirm(session, name, params);
			change.apply(session, pending);
			return reply;
		});
	}

	// ---------------------------------------------------------------- the receipt operatives

	/** The receipt the app names by refRecibo */
	private static JSONObject receipt(Session session, Map<String, String> params) throws Refused, JSONException {
		for (JSONObject receipt : ReceiptActions.all(session)) {
			if (receipt.getString("refRecibo").equals(params.get("refRecibo"))) {
				return receipt;
			}
		}
		throw new Refused(2, "El recibo no existe");
	}

	private static JSONObject receiptOf(JSONObject pending) throws JSONException {
		return pending.getJSONObject("recibo");
	}

	/** Refuses an operative the receipt's state does not allow */
	private static void check(boolean allowed, String message) throws Refused {
		if (!allowed) {
			throw new Refused(2, message);
		}
	}

	private static String issuerName(JSONObject receipt) throws JSONException {
		return ReceiptActions.issuer(receipt.getString("numCompania")).optString("nombre");
	}

	/** The issuer's identifier: NIF - suffix */
	private static String issuerId(JSONObject item) throws JSONException {
		JSONObject issuer = ReceiptActions.issuer(item.getString("numCompania"));
		return issuer.optString("nif") + " - " + issuer.optString("sufijo");
	}

	private static String iban(Session session, String refCuenta) throws Refused, JSONException {
		return LoginActions.findAccount(session.user, refCuenta).getString("numeroIBAN");
	}

	/** A receipt's data as the return screens show them */
	private static JSONObject reason(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject receipt = receipt(session, params);
		return new JSONObject().put("importe", receipt.getDouble("importe")).put("estado", receipt.getString("estado"))
				.put("numeroIBAN", iban(session, receipt.getString("refCuenta")))
				.put("fechaCargo", receipt.getString("fechaCargo").replace("/", "")).put("nomCia", issuerName(receipt))
				.put("conEmi", ReceiptDetailActions.domiciliation(receipt).optString("concepto"))
				.put("referencia", receipt.getString("referencia"));
	}

	/** A charged (last: motivo 0/1) or upcoming (next: motivo 005/006) receipt is returned */
	private static JSONObject askReturn(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject receipt = receipt(session, params);
		check(!"D".equals(receipt.getString("estado")), "El recibo ya está devuelto");
		JSONObject dom = ReceiptDetailActions.domiciliation(receipt);
		pending.put("recibo", receipt).put("motivo", params.containsKey("motivo") ? params.get("motivo") : "");
		boolean last = "R".equals(receipt.getString("tipo"));
		return new JSONObject().put("importe", receipt.getDouble("importe"))
				.put("numeroIBAN", iban(session, receipt.getString("refCuenta"))).put("comision", 0.0)
				.put("referencia", receipt.getString("referencia")).put("motivo", pending.getString("motivo"))
				.put("titularDom", dom.optString("titular")).put("nifEmi", issuerId(receipt)).put("infoAdi", dom.optString("info"))
				.put(last ? "conEmi" : "concepto", dom.optString("concepto"))
				.put(last ? "nomCia" : "nombreCompania", issuerName(receipt))
				.put("fechaCargo", last ? receipt.getString("fechaCargo").replace("/", "") : receipt.getString("fechaCargo"));
	}

	private static void returned(Session session, JSONObject pending) throws JSONException {
		receiptOf(pending).put("estado", "D").put("motivoDevolucion", pending.getString("motivo"));
	}

	/** A returned receipt is charged after all */
	private static JSONObject askAvoidRefund(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject receipt = receipt(session, params);
		check("D".equals(receipt.getString("estado")), "El recibo no está devuelto");
		pending.put("recibo", receipt);
		JSONObject dom = ReceiptDetailActions.domiciliation(receipt);
		return new JSONObject().put("numeroIBAN", iban(session, receipt.getString("refCuenta")))
				.put("importeNominal", receipt.getDouble("importe")).put("fechaCargo", receipt.getString("fechaCargo"))
				.put("nombreCompania", issuerName(receipt)).put("titularDomiciliacion", dom.optString("titular"))
				.put("referencia", receipt.getString("referencia")).put("concepto", dom.optString("concepto"))
				.put("nifEmisor", issuerId(receipt)).put("infoAdicional", dom.optString("info"))
				.put("motiu", receipt.optString("motivoDevolucion")).put("importeComision", 0.0);
	}

	/** The customer's cards with what they have available, a page at a time, under the list name the app reads */
	private static JSONObject cards(Session session, Map<String, String> params, String name) throws JSONException {
		JSONObject reply = new JSONObject();
		JSONArray items = new JSONArray();
		for (JSONObject card : page(list(session, "tarjetas"), params, reply)) {
			items.put(new JSONObject()
					.put("numeroTarjeta", new JSONObject().put("tipoTarjeta", card.getString("tipoTarjeta"))
							.put("numeroTarjeta", card.getString("numeroTarjeta")).put("refVal", card.getString("refVal"))
							.put("nombreTitular", card.getString("nombreTitular")))
					.put("importeDisponible", new JSONObject().put("importe", card.getDouble("disponible"))));
		}
		return reply.put(name, items);
	}

	private static JSONObject card(Session session, String refVal) throws Refused, JSONException {
		return find(list(session, "tarjetas"), "refVal", refVal, "La tarjeta no existe");
	}

	/** The terms a receipt or order can be fractionated in */
	private static JSONObject terms() throws JSONException {
		return new JSONObject().put("fraccionamientos", BankServer.data.getJSONObject("plazosFraccionamiento").getJSONArray("plazos"));
	}

	/** The term of a "codFrac#txtFrac" choice */
	private static JSONObject term(String plazo) throws Refused, JSONException {
		String code = plazo == null ? "" : plazo.split("#")[0];
		return find(BankServer.data.getJSONObject("plazosFraccionamiento").getJSONArray("plazos"), "codFrac", code, "El plazo no existe");
	}

	/** A charged receipt is paid with a card, in instalments */
	private static JSONObject askFractionate(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject receipt = receipt(session, params);
		check("C".equals(receipt.getString("estado")) && !receipt.has("fraccionado"), "El recibo no se puede fraccionar");
		JSONObject card = card(session, params.get("refTarjeta"));
		JSONObject term = term(params.get("plazo"));
		double amount = receipt.getDouble("importe");
		check(card.getDouble("disponible") >= amount, "El disponible de la tarjeta no cubre el importe del recibo");
		int months = Integer.parseInt(term.getString("codFrac"));
		double instalment = amount * (1 + Double.parseDouble(term.getString("intFrac")) / 100 * months) / months;
		pending.put("recibo", receipt).put("tarjeta", card).put("plazo", term);
		JSONObject dom = ReceiptDetailActions.domiciliation(receipt);
		return new JSONObject().put("concepto", dom.optString("concepto")).put("estado", "Pagado")
				.put("fechaCargo", receipt.getString("fechaCargo")).put("numeroIBAN", iban(session, receipt.getString("refCuenta")))
				.put("emisor", issuerName(receipt)).put("titular", dom.optString("titular"))
				.put("referencia", receipt.getString("referencia")).put("identificadorEmisor", issuerId(receipt))
				.put("infoAdicional", dom.optString("info")).put("saldo", money(card.getDouble("disponible") - amount))
				.put("importePlazo", money(instalment)).put("numeroTarjeta", masked(card))
				.put("titularTarjeta", card.getString("nombreTitular")).put("tipoInteres", term.getString("intFrac"))
				.put("TAE", term.getString("taeFrac")).put("tipoPago", term.getString("txtFrac"));
	}

	/** The card pays the receipt; an order of the domiciliation keeps the card and term */
	private static void fractionated(Session session, JSONObject pending) throws JSONException {
		JSONObject receipt = receiptOf(pending).put("fraccionado", "S");
		JSONObject card = pending.getJSONObject("tarjeta");
		card.put("disponible", card.getDouble("disponible") - receipt.getDouble("importe"));
		JSONArray orders = list(session, "ordenesFraccionamiento");
		orders.put(new JSONObject().put("refOrden", "F" + String.format("%03d", orders.length() + 1))
				.put("refCuenta", receipt.getString("refCuenta")).put("numCompania", receipt.getString("numCompania"))
				.put("referencia", receipt.getString("referencia")).put("refVal", card.getString("refVal"))
				.put("codFrac", pending.getJSONObject("plazo").getString("codFrac")).put("fechaAlta", today())
				.put("fechaCaducidad", "99999999").put("fechaBaja", "").put("importeMinimo", money(MINIMUM))
				.put("importeMaximo", money(receipt.getDouble("importe"))).put("indEstado", "V"));
	}

	/** The customer's other accounts, with their balances, to pay an upcoming receipt from */
	private static JSONObject otherAccounts(Session session, Map<String, String> params) throws JSONException {
		JSONArray accounts = session.user.getJSONArray("cuentas");
		JSONArray items = new JSONArray();
		JSONArray balances = new JSONArray();
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			if (!account.getString("refCuenta").equals(params.get("refCuenta"))) {
				items.put(new JSONObject().put("numeroCuenta", new JSONObject().put("numeroIBAN", account.getString("numeroIBAN"))
						.put("alias", account.getString("alias")).put("refCuenta", account.getString("refCuenta"))));
				balances.put(new JSONObject().put("importe", account.optDouble("saldo", 0)));
			}
		}
		return new JSONObject().put("cuentas", items).put("saldoCuentas", balances);
	}

	/** An upcoming receipt is paid now from its account (refCuenta = refCuentaOld) or another one */
	private static JSONObject askPay(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject receipt = receipt(session, params);
		check("P".equals(receipt.getString("estado")), "El recibo no está pendiente de pago");
		JSONObject account = LoginActions.findAccount(session.user, params.get("refCuenta"));
		check(account.optDouble("saldo", 0) >= receipt.getDouble("importe"), "La cuenta no tiene saldo suficiente");
		pending.put("recibo", receipt).put("cuenta", account);
		return new JSONObject().put("importeTotal", money(receipt.getDouble("importe")))
				.put("concepto", ReceiptDetailActions.domiciliation(receipt).optString("concepto"))
				.put("nombreCompania", issuerName(receipt)).put("numeroIBAN", account.getString("numeroIBAN"))
				.put("referencia", receipt.getString("referencia"));
	}

	private static void paid(Session session, JSONObject pending) throws JSONException {
		JSONObject receipt = receiptOf(pending);
		JSONObject account = pending.getJSONObject("cuenta");
		account.put("saldo", account.optDouble("saldo", 0) - receipt.getDouble("importe"));
		receipt.put("estado", "C").put("refCuentaDomiciliada", receipt.getString("refCuenta"))
				.put("refCuenta", account.getString("refCuenta")).put("idCuenta", account.getString("idCuenta"));
	}

	/** The payment of an upcoming receipt is undone */
	private static JSONObject askCancelPayment(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject receipt = receipt(session, params);
		check(receipt.has("refCuentaDomiciliada") && "C".equals(receipt.getString("estado")), "El recibo no se ha pagado por adelantado");
		pending.put("recibo", receipt);
		return new JSONObject().put("importe", receipt.getDouble("importe"))
				.put("concepto", ReceiptDetailActions.domiciliation(receipt).optString("concepto"))
				.put("nombreCompania", issuerName(receipt)).put("numeroIBAN", iban(session, receipt.getString("refCuenta")))
				.put("referencia", receipt.getString("referencia"));
	}

	private static void paymentCancelled(Session session, JSONObject pending) throws Refused, JSONException {
		JSONObject receipt = receiptOf(pending);
		JSONObject payer = LoginActions.findAccount(session.user, receipt.getString("refCuenta"));
		payer.put("saldo", payer.optDouble("saldo", 0) + receipt.getDouble("importe"));
		JSONObject account = LoginActions.findAccount(session.user, (String) receipt.remove("refCuentaDomiciliada"));
		receipt.put("estado", "P").put("refCuenta", account.getString("refCuenta")).put("idCuenta", account.getString("idCuenta"));
	}

	// ---------------------------------------------------------------- fractioning orders

	private static JSONObject order(Session session, Map<String, String> params) throws Refused, JSONException {
		return find(list(session, "ordenesFraccionamiento"), "refOrden", params.get("refOrden"), "La orden no existe");
	}

	private static JSONObject fractionOrders(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject reply = new JSONObject();
		JSONArray items = new JSONArray();
		for (JSONObject order : page(list(session, "ordenesFraccionamiento"), params, reply)) {
			items.put(new JSONObject().put("nomcia", issuerName(order)).put("refOrden", order.getString("refOrden"))
					.put("numeroTarjeta", new JSONObject().put("tarjeta", masked(card(session, order.getString("refVal")))))
					.put("modalidadFrac", term(order.getString("codFrac")).getString("txtFrac"))
					.put("refCuenta", order.getString("refCuenta")));
		}
		JSONArray accounts = new JSONArray();
		for (int i = 0; i < session.user.getJSONArray("cuentas").length(); i++) {
			accounts.put(session.user.getJSONArray("cuentas").getJSONObject(i).getString("refCuenta"));
		}
		return reply.put("listaOrdenes", new JSONObject().put("ordenesFraccionamiento", items)).put("listaCuentas", accounts);
	}

	private static JSONObject fractionDetail(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject order = order(session, params);
		JSONObject card = card(session, order.getString("refVal"));
		JSONObject issuer = ReceiptActions.issuer(order.getString("numCompania"));
		JSONObject fraction = new JSONObject().put("codigoFrac", order.getString("codFrac")).put("nomcia", issuerName(order))
				.put("ciarefe", order.getString("referencia")).put("cicNif", issuer.optString("nif"))
				.put("cicSufi", issuer.optString("sufijo")).put("indEstado", order.getString("indEstado"))
				.put("modalidadFrac", term(order.getString("codFrac")).getString("txtFrac"))
				.put("numeroTarjeta", new JSONObject().put("numeroTarjeta", card.getString("numeroTarjeta"))
						.put("nombreTitular", card.getString("nombreTitular")));
		for (String field : new String[] { "fechaAlta", "fechaBaja", "fechaCaducidad" }) {
			fraction.put(field, new JSONObject().put("fecha", order.getString(field)));
		}
		for (String field : new String[] { "importeMinimo", "importeMaximo" }) {
			fraction.put(field, new JSONObject().put("importe", order.getString(field)));
		}
		JSONObject dom = ReceiptDetailActions.domiciliation(order);
		return new JSONObject().put("cuentaHost", new JSONObject().put("numeroIBAN", iban(session, order.getString("refCuenta"))))
				.put("fraccionamiento", fraction)
				.put("lista", new JSONObject().put("nomTit", dom.optString("titular", session.user.optString("nombre")))
						.put("fraccionamiento", BankServer.data.getJSONObject("plazosFraccionamiento").getJSONArray("plazos")))
				.put("colectivo", session.userId).put("refCuenta", order.getString("refCuenta"))
				.put("refOrden", order.getString("refOrden"));
	}

	/** An order in force stops fractionating the domiciliation's receipts */
	private static JSONObject askNoMoreFraction(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject order = order(session, params);
		check("V".equals(order.getString("indEstado")) || "S".equals(order.getString("indEstado")), "La orden no está en vigor");
		pending.put("orden", order);
		return new JSONObject().put("numeroIBAN", iban(session, order.getString("refCuenta")))
				.put("nombreCompania", issuerName(order))
				.put("titular", ReceiptDetailActions.domiciliation(order).optString("titular"))
				.put("referencia", order.getString("referencia")).put("identificador", issuerId(order))
				.put("estado", order.getString("indEstado"));
	}

	/** The order's card, term, instalment range and end date (dd/MM/yyyy, or "" for none) change */
	private static JSONObject askModify(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject order = order(session, params);
		JSONObject card = card(session, params.get("refTarjeta"));
		JSONObject term = term(params.get("plazo"));
		double from = Double.parseDouble(params.get("rangoInf"));
		double to = Double.parseDouble(params.get("rangoSup"));
		check(from >= MINIMUM && to <= card.getDouble("disponible") && from <= to, "El importe de la cuota está fuera de los límites");
		String date = params.get("fecha");
		Date end = date == null || date.isEmpty() ? null : ReceiptActions.date(date, "dd/MM/yyyy");
		check(end == null || end.after(new Date()), "La fecha de fin no es válida");
		pending.put("orden", order).put("tarjeta", card).put("plazo", term).put("desde", money(from)).put("hasta", money(to))
				.put("fin", end == null ? "99999999" : new SimpleDateFormat("ddMMyyyy").format(end));
		JSONObject account = LoginActions.findAccount(session.user, order.getString("refCuenta"));
		return new JSONObject().put("fechaCaducidad", end == null ? "99999999" : new SimpleDateFormat("yyyyMMdd").format(end))
				.put("entidad", account.getString("entidad")).put("oficina", account.getString("oficina"))
				.put("digitosControl", account.getString("digitosControl")).put("contrato", account.getString("contrato"))
				.put("titular", card.getString("nombreTitular")).put("plazo", term.getString("txtFrac"))
				.put("comTeo", term.getString("comTeo")).put("comApl", term.getString("comApl"));
	}

	private static void modified(Session session, JSONObject pending) throws JSONException {
		pending.getJSONObject("orden").put("refVal", pending.getJSONObject("tarjeta").getString("refVal"))
				.put("codFrac", pending.getJSONObject("plazo").getString("codFrac")).put("importeMinimo", pending.getString("desde"))
				.put("importeMaximo", pending.getString("hasta")).put("fechaCaducidad", pending.getString("fin"))
				.put("indEstado", "S");
	}

	// ---------------------------------------------------------------- pay orders and account changes

	private static JSONObject payOrder(Session session, Map<String, String> params) throws Refused, JSONException {
		return find(list(session, "ordenesPago"), "refOrden", params.get("refOrden"), "La orden no existe");
	}

	private static JSONObject payOrders(Session session, Map<String, String> params) throws JSONException {
		JSONObject reply = new JSONObject();
		JSONArray items = new JSONArray(), accounts = new JSONArray(), refs = new JSONArray(), issuers = new JSONArray();
		for (JSONObject order : page(list(session, "ordenesPago"), params, reply)) {
			items.put(new JSONObject().put("fechaAlta", new JSONObject().put("fecha", order.getString("fechaAlta")))
					.put("nomCia", issuerName(order)).put("referencia", order.getString("referencia")));
			accounts.put(order.getString("refCuenta"));
			refs.put(order.getString("refOrden"));
			issuers.put(order.getString("numCompania"));
		}
		return reply.put("listaOrdenesPago", new JSONObject().put("ordenesPago", items)).put("listaRefNumeroCuentas", accounts)
				.put("listaRefOrdenesPago", refs).put("listaRefNombreEmisoras", issuers);
	}

	private static JSONObject payOrderDetail(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject order = payOrder(session, params);
		return new JSONObject().put("cuenta", new JSONObject().put("numeroIBAN", iban(session, order.getString("refCuenta"))))
				.put("ordenPago", new JSONObject().put("nomCia", issuerName(order)).put("referencia", order.getString("referencia")))
				.put("refCuenta", order.getString("refCuenta")).put("refOrdenPago", order.getString("refOrden"))
				.put("refIndpone", order.getString("refIndpone")).put("refNombreEmisor", order.getString("numCompania"))
				.put("senyal", order.getString("senyal"));
	}

	private static JSONObject askCancelPayOrder(Session session, Map<String, String> params, JSONObject pending)
			throws Refused, JSONException {
		JSONObject order = payOrder(session, params);
		check(order.getString("refIndpone").equals(params.get("refIndpone")), "La orden no existe");
		pending.put("orden", order);
		return new JSONObject().put("numeroIBAN", iban(session, order.getString("refCuenta")))
				.put("nombreCompania", issuerName(order)).put("referencia", order.getString("referencia"));
	}

	private static JSONObject accountChanges(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject reply = new JSONObject();
		JSONArray items = new JSONArray();
		for (JSONObject change : page(list(session, "cambiosCuenta"), params, reply)) {
			items.put(new JSONObject().put("nomcia", issuerName(change)).put("refew", change.getString("referencia"))
					.put("datalt", new JSONObject().put("fecha", change.getString("fecha")))
					.put("cuenta", new JSONObject().put("numeroIBAN", iban(session, change.getString("cuenta"))))
					.put("cuentaAnterior", new JSONObject().put("numeroIBAN", iban(session, change.getString("cuentaAnterior")))));
		}
		return reply.put("listaCambiosCuenta", new JSONObject().put("recibosDomiciliados", items));
	}

	// ---------------------------------------------------------------- helpers

	/** The user's list under that key of the data (kept there, so changes stay) */
	static JSONArray list(Session session, String key) throws JSONException {
		JSONObject all = BankServer.data.optJSONObject(key);
		if (all == null) {
			BankServer.data.put(key, all = new JSONObject());
		}
		if (!all.has(session.userId)) {
			all.put(session.userId, new JSONArray());
		}
		return all.getJSONArray(session.userId);
	}

	private static JSONObject find(JSONArray list, String field, String value, String missing) throws Refused, JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString(field).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		throw new Refused(2, missing);
	}

	private static void remove(JSONArray list, JSONObject item) {
		for (int i = list.length() - 1; i >= 0; i--) {
			if (list.opt(i) == item) {
				list.remove(i);
			}
		}
	}

	/** The page the key the app sends back starts (the index of its first item), with the next key and masDatos */
	private static List<JSONObject> page(JSONArray list, Map<String, String> params, JSONObject reply)
			throws JSONException {
		String key = params.get("clavePaginacion");
		int start = key == null || key.isEmpty() ? 0 : Integer.parseInt(key);
		int end = Math.min(start + ReceiptActions.PAGE, list.length());
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = start; i < end; i++) {
			items.add(list.getJSONObject(i));
		}
		reply.put("masDatos", end < list.length()).put("clavePaginacion", "" + end);
		return items;
	}

	private static String masked(JSONObject card) throws JSONException {
		String number = card.getString("numeroTarjeta");
		return "XXXX XXXX XXXX " + number.substring(number.length() - 4);
	}

	/** An amount as a dot-decimal string */
	private static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	private static String today() {
		return new SimpleDateFormat("ddMMyyyy").format(new Date());
	}
}
