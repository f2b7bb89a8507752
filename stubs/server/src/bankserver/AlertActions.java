// Stand-in for the bank's server, written for this app: the customer's alerts inbox.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Session;

import java.util.Map;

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
	}

	/** The user's notices, newest first */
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

	private static JSONObject page(Session session, int start, int size) throws JSONException {
		JSONArray inbox = inbox(session);
		JSONArray items = new JSONArray();
		for (int i = start; i < Math.min(start + size, inbox.length()); i++) {
			JSONObject notice = inbox.getJSONObject(i);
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
