// Stand-in for the bank's server, written for this app: the customer's alerts inbox, the alerts
// configured (data key "alertas"), the notification channel and the reception data.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlertActions {

	private static final String[] FIELDS = { "nomAlerta", "descripcio", "data", "hora", "canal", "llegit", "idAlerta",
			"idAvis" };

	static void register(Map<String, Action> actions) {
		actions.put("alertsInbox", AlertActions::inbox);
		actions.put("alertsInboxMarkAsRead", (session, params) -> {
			mark(session, params.get("idAlerta"), "S");
			return new JSONObject();
		});
		actions.put("alertsInboxMarkAsNotRead", (session, params) -> {
			mark(session, params.get("idAvis"), "N");
			return page(session, 0, inbox(session).length());
		});
		actions.put("alertsNotReaded", (session, params) -> new JSONObject().put("numAvisosNoLlegits", "" + unread(session)));
		actions.put("alertsConfigurationList", AlertActions::configurationList);
		actions.put("alertsConfigurationGetData", (session, params) -> configurationData(session, configured(session, params)));
		actions.put("alertsConfigurationSave", AlertActions::configurationSave);
		actions.put("alertsGetDataChannel", (session, params) -> new JSONObject().put("canalalerta", session.user.optString("canalalerta")));
		actions.put("alertsSaveDataChannel", (session, params) -> {
			String channel = params.get("canalAlerta");
			if (!"S".equals(channel) && !"M".equals(channel)) {
				throw new Refused(2, "Canal de notificación no válido");
			}
			session.user.put("canalalerta", channel);
			return new JSONObject().put("canalalerta", channel);
		});
		actions.put("alertsReceptionData", (session, params) -> new JSONObject().put("mobil", session.user.optString("mobil"))
				.put("email", session.user.optString("email")).put("idioma", settings(session).optString("idioma"))
				.put("horari", settings(session).optString("horari")));
		actions.put("alertsModifyReceptionData", AlertActions::modifyReceptionData);
		actions.put("alertsSaveReceptionData", AlertActions::saveReceptionData);
	}

	/** The reception data asked for and not yet confirmed, per session */
	private static final Map<Session, JSONObject> PENDING = new WeakHashMap<Session, JSONObject>();

	/** The user's alert settings: language, hours and the alerts configured */
	private static JSONObject settings(Session session) throws JSONException {
		JSONObject all = BankServer.data.optJSONObject("alertas");
		if (all == null) {
			BankServer.data.put("alertas", all = new JSONObject());
		}
		if (!all.has(session.userId)) {
			all.put(session.userId, new JSONObject().put("configuradas", new JSONArray()));
		}
		return all.getJSONObject(session.userId);
	}

	private static JSONObject configurationList(Session session, Map<String, String> params) throws JSONException {
		JSONArray alerts = settings(session).getJSONArray("configuradas");
		JSONArray items = new JSONArray();
		for (int i = 0; i < alerts.length(); i++) {
			items.put(new JSONObject().put("idAlerta", alerts.getJSONObject(i).getString("idAlerta")).put("descripcio",
					alerts.getJSONObject(i).getString("nomAlerta")));
		}
		return new JSONObject().put("canalalerta", session.user.optString("canalalerta")).put("llistaavisos", items);
	}

	private static JSONObject configured(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONArray alerts = settings(session).getJSONArray("configuradas");
		for (int i = 0; i < alerts.length(); i++) {
			if (alerts.getJSONObject(i).getString("idAlerta").equals(params.get("idAlerta"))) {
				return alerts.getJSONObject(i);
			}
		}
		throw new Refused(2, "La alerta no existe");
	}

	/** An alert with the user's accounts and the issuers, each marked when the alert watches it */
	private static JSONObject configurationData(Session session, JSONObject alert) throws JSONException {
		JSONObject reply = new JSONObject();
		for (String field : new String[] { "nomAlerta", "descripcionAlerta", "tipoalerta", "notificacion", "importe", "porcentaje" }) {
			reply.put(field, alert.optString(field));
		}
		JSONArray accounts = new JSONArray();
		JSONArray userAccounts = session.user.getJSONArray("cuentas");
		for (int i = 0; i < userAccounts.length(); i++) {
			JSONObject account = userAccounts.getJSONObject(i);
			accounts.put(new JSONObject().put("numeroIBAN", account.getString("numeroIBAN"))
					.put("idCuenta", account.getString("idCuenta"))
					.put("activa", contains(alert.optJSONArray("cuentas"), account.getString("idCuenta")) ? "S" : "N"));
		}
		JSONArray issuers = new JSONArray();
		if ("2".equals(alert.optString("tipoalerta"))) {
			JSONArray all = BankServer.data.getJSONArray("emisores");
			for (int i = 0; i < all.length(); i++) {
				JSONObject issuer = all.getJSONObject(i);
				issuers.put(new JSONObject().put("nomcurt", issuer.getString("nombreCorto"))
						.put("numerocompanyia", issuer.getString("numeroCompanya"))
						.put("activo", contains(alert.optJSONArray("emisores"), issuer.getString("numeroCompanya")) ? "S" : "N"));
			}
		}
		return reply.put("llistacomptesnom", accounts).put("llistaemissors", issuers);
	}

	private static boolean contains(JSONArray ids, String id) throws JSONException {
		for (int i = 0; ids != null && i < ids.length(); i++) {
			if (ids.getString(i).equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** The ids of a "id|id|" list whose flag in the "A|B|" list beside it is A (on) */
	private static JSONArray switchedOn(String ids, String flags) {
		JSONArray on = new JSONArray();
		String[] id = ids == null ? new String[0] : ids.split("\\|");
		String[] flag = flags == null ? new String[0] : flags.split("\\|");
		for (int i = 0; i < id.length && i < flag.length; i++) {
			if (!id[i].isEmpty() && "A".equals(flag[i])) {
				on.put(id[i]);
			}
		}
		return on;
	}

	private static JSONObject configurationSave(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject alert = configured(session, params);
		String notification = params.get("notificacion");
		if (!"S".equals(notification) && !"N".equals(notification)) {
			throw new Refused(2, "Indica si quieres recibir la notificación");
		}
		alert.put("notificacion", notification);
		alert.put("cuentas", switchedOn(params.get("cuentasSeleccionadas"), params.get("cuentasActivadas")));
		if ("2".equals(alert.getString("tipoalerta"))) {
			alert.put("emisores", switchedOn(params.get("emisorSeleccionado"), params.get("emisorActivado")));
		}
		if ("1".equals(alert.getString("tipoalerta"))) {
			try {
				alert.put("importe", new BigDecimal(params.get("importe")).stripTrailingZeros().toPlainString());
				alert.put("porcentaje", new BigDecimal(params.get("porcentaje")).stripTrailingZeros().toPlainString());
			} catch (RuntimeException e) {
				throw new Refused(2, "El importe no es válido");
			}
		}
		return new JSONObject().put("canalalerta", session.user.optString("canalalerta")).put("importe", alert.optString("importe"));
	}

	/** The ask step: a signature is asked for only when the phone or the mail change */
	private static JSONObject modifyReceptionData(Session session, Map<String, String> params) throws Refused, JSONException {
		String phone = params.get("mobil");
		String mail = params.get("email");
		if (phone == null || phone.trim().isEmpty() || mail == null || mail.trim().isEmpty()) {
			throw new Refused(2, "Indica el móvil y el correo electrónico");
		}
		boolean phoneChanged = !phone.equals(session.user.optString("mobil"));
		boolean mailChanged = !mail.equals(session.user.optString("email"));
		JSONObject reply = new JSONObject().put("MBL006OUT", new JSONObject().put("mobil", phone).put("email", mail)
				.put("aviscanvimobil", phoneChanged ? "S" : "N").put("aviscanviemail", mailChanged ? "S" : "N"));
		if (phoneChanged || mailChanged) {
			reply.put("AUT001OUT", Operatives.challenge(session, "alertsSaveReceptionData"));
		}
		PENDING.put(session, new JSONObject().put("mobil", phone).put("email", mail).put("horari", params.get("horari"))
				.put("firma", phoneChanged || mailChanged));
		return reply;
	}

	/** The confirm step: signed when the contact data change, then stored */
	private static JSONObject saveReceptionData(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject pending = PENDING.remove(session);
		if (pending == null) {
			throw new Refused(2, "No hay ninguna operación pendiente de firma");
		}
		JSONObject reply = pending.getBoolean("firma") ? Operatives.confirm(session, "alertsSaveReceptionData", params)
				: new JSONObject().put("AUT002OUT", new JSONObject().put("validacionOK", true));
		session.user.put("mobil", pending.getString("mobil")).put("email", pending.getString("email"));
		if (pending.has("horari")) {
			settings(session).put("horari", pending.getString("horari"));
		}
		return reply;
	}

	/** The user's notices, in the data file's order */
	static JSONArray inbox(Session session) throws JSONException {
		JSONArray inbox = BankServer.data.getJSONObject("avisos").optJSONArray(session.userId);
		return inbox == null ? new JSONArray() : inbox;
	}

	private static int unread(Session session) throws JSONException {
		int unread = 0;
		JSONArray inbox = inbox(session);
		for (int i = 0; i < inbox.length(); i++) {
			unread += "N".equals(inbox.getJSONObject(i).getString("llegit")) ? 1 : 0;
		}
		return unread;
	}

	private static void mark(Session session, String id, String read) throws JSONException {
		JSONArray inbox = inbox(session);
		for (int i = 0; i < inbox.length(); i++) {
			if (inbox.getJSONObject(i).getString("idAvis").equals(id)) {
				inbox.getJSONObject(i).put("llegit", read);
			}
		}
	}

	/** A page of the inbox: the key of the next page is the position it starts at */
	private static JSONObject inbox(Session session, Map<String, String> params) throws JSONException {
		String key = params.get("clavePaginacion");
		return page(session, key == null || key.isEmpty() ? 0 : Integer.parseInt(key), ReceiptActions.PAGE);
	}

	/** Notices from start on, newest first, with the inbox's counts and the user's channel */
	private static JSONObject page(Session session, int start, int size) throws JSONException {
		JSONArray inbox = inbox(session);
		List<JSONObject> newest = new ArrayList<JSONObject>();
		for (int i = 0; i < inbox.length(); i++) {
			newest.add(inbox.getJSONObject(i));
		}
		newest.sort(Comparator.comparing((JSONObject notice) -> ReceiptActions.date(notice.optString("data") + " "
				+ notice.optString("hora"), "dd/MM/yyyy HH:mm")).reversed());
		JSONArray items = new JSONArray();
		for (int i = start; i < Math.min(start + size, inbox.length()); i++) {
			JSONObject notice = newest.get(i);
			JSONObject item = new JSONObject().put("email", session.user.optString("email")).put("mobil",
					session.user.optString("mobil"));
			for (String field : FIELDS) {
				item.put(field, notice.optString(field));
			}
			items.put(item);
		}
		int next = Math.min(start + size, inbox.length());
		return new JSONObject().put("canalalerta", session.user.optString("canalalerta"))
				.put("mobil", session.user.optString("mobil")).put("email", session.user.optString("email"))
				.put("clavePaginacion", next < inbox.length() ? "" + next : "").put("masDatos", next < inbox.length())
				.put("numavisos", "" + inbox.length()).put("numavisosnollegits", unread(session))
				.put("llistaavisos", items);
	}
}
