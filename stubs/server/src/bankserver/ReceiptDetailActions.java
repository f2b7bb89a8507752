// Stand-in for the bank's server, written for this app: one receipt's detail and operatives, its comment and
// read flag, deleting upcoming receipts, its domiciliation's spending per month, and its communiques.
package bankserver;

import bankserver.BankServer.Action;
import bankserver.BankServer.Refused;
import bankserver.BankServer.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiptDetailActions {

	/** The operatives a receipt offers in its state (besides MR07, offered when it has communiques) */
	private static final Map<String, String[]> OPERATIVES = Map.of("C",
			new String[] { "MR10", "MR15", "E12", "E13a", "E14a" }, "D", new String[] { "MR13" }, "P",
			new String[] { "MR10", "MR16", "MR17", "E13a" });
	private static final Map<String, String> STATES = Map.of("C", "Pagado", "D", "Devuelto", "P", "Pendiente");

	static void register(Map<String, Action> actions) {
		actions.put("receiptDetail", ReceiptDetailActions::detail);
		actions.put("updateReceipt", (session, params) -> {
			JSONObject receipt = ReceiptActions.receipt(session, params.get("numRecibo"));
			receipt.put("comentari", params.get("comentario")).put("leido", params.get("leido"));
			return new JSONObject();
		});
		actions.put("deleteReceipt", ReceiptDetailActions::delete);
		actions.put("receiptGraphicEvolution", ReceiptDetailActions::evolution);
		actions.put("listComunicados", ReceiptDetailActions::list);
		actions.put("verComunicado", (session, params) -> {
			for (JSONObject communique : communiques(session, params)) {
				if (communique.getString("refClave").equals(params.get("refClaveComunicado"))) {
					return content(communique);
				}
			}
			throw new Refused(2, "El comunicado no existe");
		});
		actions.put("verPaginaComunicadoHTML", (session, params) -> {
			for (JSONObject communique : communiques(session, params)) {
				JSONArray pages = communique.optJSONArray("paginas");
				int page = Integer.parseInt(params.get("pagina"));
				if (communique.getString("refClave").equals(params.get("refClaveComunicado")) && pages != null
						&& page >= 1 && page <= pages.length()) {
					return new JSONObject().put("html", BankServer.url + "files/" + pages.getString(page - 1));
				}
			}
			throw new Refused(2, "La página no existe");
		});
	}

	/** A receipt's domiciliation: concept, holder, fractioning */
	static JSONObject domiciliation(JSONObject receipt) throws JSONException {
		JSONObject all = BankServer.data.optJSONObject("domiciliaciones");
		JSONObject dom = all == null ? null : all.optJSONObject(receipt.getString("referencia"));
		return dom == null ? new JSONObject() : dom;
	}

	/** The charged receipts of the receipt's domiciliation */
	private static List<JSONObject> charged(Session session, JSONObject receipt) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject other : ReceiptActions.all(session)) {
			if ("R".equals(other.getString("tipo")) && other.getString("referencia").equals(receipt.getString("referencia"))
					&& other.getString("numCompania").equals(receipt.getString("numCompania"))) {
				found.add(other);
			}
		}
		return found;
	}

	/** A receipt's detail (which marks it read) with the operatives it offers */
	private static JSONObject detail(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject receipt = ReceiptActions.receipt(session, params.get("numRecibo")).put("leido", "S");
		JSONObject account = LoginActions.findAccount(session.user, receipt.getString("refCuenta"));
		JSONObject dom = domiciliation(receipt);
		String[] date = receipt.getString("fechaCargo").split("/");
		String yearBefore = date[0] + "/" + date[1] + "/" + (Integer.parseInt(date[2]) - 1);
		Date charged = ReceiptActions.date(receipt.getString("fechaCargo"), "dd/MM/yyyy");
		double lastYear = 0, sum = 0;
		JSONObject last = null;
		List<JSONObject> others = charged(session, receipt);
		for (JSONObject other : others) {
			Date when = ReceiptActions.date(other.getString("fechaCargo"), "dd/MM/yyyy");
			sum += other.getDouble("importe");
			if (other.getString("fechaCargo").equals(yearBefore)) {
				lastYear = other.getDouble("importe");
			}
			if (when.before(charged) && (last == null
					|| when.after(ReceiptActions.date(last.getString("fechaCargo"), "dd/MM/yyyy")))) {
				last = other;
			}
		}
		String category = "";
		JSONArray categories = BankServer.data.getJSONArray("categorias");
		for (int i = 0; i < categories.length(); i++) {
			if (categories.getJSONObject(i).getString("idCategoria").equals(receipt.optString("idCategoria"))) {
				category = categories.getJSONObject(i).getString("nom");
			}
		}
		JSONObject out = new JSONObject().put("emisor", ReceiptActions.issuer(receipt.getString("numCompania")).optString("nombre"))
				.put("fechaCargo", date[0] + date[1] + date[2]).put("importe", receipt.getDouble("importe"))
				.put("leido", receipt.getString("leido")).put("estado", receipt.getString("estado"))
				.put("categoria", category).put("comentari", receipt.optString("comentari"))
				.put("referenciaEmisor", receipt.getString("referencia")).put("numCompania", receipt.getString("numCompania"))
				.put("importeAnoAnterior", lastYear).put("importeUltimsrebuts", last == null ? 0 : last.getDouble("importe"))
				.put("promig", others.isEmpty() ? 0 : Math.round(sum / others.size() * 100) / 100.0)
				.put("refEmisor", "E" + receipt.getString("numCompania")).put("refRecibo", receipt.getString("refRecibo"))
				.put("refCuentaComunicado", receipt.getString("refCuenta")).put("conceptoEmisor", dom.optString("concepto"))
				.put("idCuenta", receipt.getString("idCuenta")).put("refCuenta", receipt.getString("refCuenta"))
				.put("titularDomiciliacion", dom.optString("titular", session.user.optString("nombre")))
				.put("tipo", receipt.getString("tipo")).put("numRecibo", receipt.getString("id"))
				.put("numeroIBAN", account.getString("numeroIBAN")).put("fraccionat", dom.optString("fraccionat", "N"))
				.put("infoAdicional", dom.optString("info")).put("litEstadoRecibo", STATES.get(receipt.getString("estado")))
				.put("colectivo", session.userId);
		JSONArray operatives = new JSONArray();
		JSONObject communiques = BankServer.data.optJSONObject("comunicados");
		if (communiques != null && communiques.has(receipt.getString("id"))) {
			operatives.put("MR07");
		}
		// an upcoming receipt paid ahead (OperativeActions keeps its domiciliation's account) offers to cancel that payment
		for (String tag : receipt.has("refCuentaDomiciliada") ? new String[] { "MR18" }
				: OPERATIVES.getOrDefault(receipt.getString("estado"), new String[0])) {
			operatives.put(tag);
		}
		return new JSONObject().put("MIR007OUT", out).put("opcionesMenuOUT", operatives);
	}

	/** An upcoming receipt is deleted: only this one (domiciliacion N) or all of its domiciliation (S) */
	private static JSONObject delete(Session session, Map<String, String> params) throws Refused, JSONException {
		JSONObject receipt = ReceiptActions.receipt(session, params.get("numRecibo"));
		if ("R".equals(receipt.getString("tipo"))) {
			throw new Refused(2, "Solo se pueden borrar los próximos recibos");
		}
		boolean whole = "S".equals(params.get("domiciliacion"));
		JSONArray list = BankServer.data.getJSONObject("recibos").getJSONArray(session.userId);
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject other = list.getJSONObject(i);
			if (other == receipt || (whole && !"R".equals(other.getString("tipo"))
					&& other.getString("referencia").equals(receipt.getString("referencia")))) {
				list.remove(i);
			}
		}
		return new JSONObject();
	}

	/** The last 12 months the domiciliation (referencia) charged: per month, and their average, highest and lowest */
	private static JSONObject evolution(Session session, Map<String, String> params) throws JSONException {
		TreeMap<String, Double> months = new TreeMap<String, Double>();
		for (JSONObject receipt : ReceiptActions.all(session)) {
			if ("R".equals(receipt.getString("tipo")) && receipt.getString("referencia").equals(params.get("referencia"))
					&& receipt.getString("numCompania").equals(params.get("numCompania"))) {
				String[] date = receipt.getString("fechaCargo").split("/");
				months.merge(date[2] + date[1], receipt.getDouble("importe"), Double::sum);
			}
		}
		while (months.size() > 12) {
			months.pollFirstEntry();
		}
		if (months.isEmpty()) {
			return new JSONObject();
		}
		String max = months.firstKey(), min = max;
		double total = 0;
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Double> month : months.entrySet()) {
			total += month.getValue();
			max = month.getValue() > months.get(max) ? month.getKey() : max;
			min = month.getValue() < months.get(min) ? month.getKey() : min;
			list.put(new JSONObject().put("mes", "" + Integer.parseInt(month.getKey().substring(4)))
					.put("anyo", month.getKey().substring(0, 4)).put("importe", ReceiptActions.spanish(month.getValue())));
		}
		return new JSONObject().put("agregados", new JSONObject().put("media", ReceiptActions.spanish(total / months.size()))
				.put("maximo", ReceiptActions.spanish(months.get(max))).put("minimo", ReceiptActions.spanish(months.get(min)))
				.put("mesMaximo", "" + Integer.parseInt(max.substring(4))).put("anyoMaximo", max.substring(0, 4))
				.put("mesMinimo", "" + Integer.parseInt(min.substring(4))).put("anyoMinimo", min.substring(0, 4))
				.put("listaAgregadosEmisores", new JSONObject().put("agregadoEmisores", list)));
	}

	/** The communiques of the user's receipt charged to the account (refCuenta) on that day (fechaCom) for that amount */
	private static List<JSONObject> communiques(Session session, Map<String, String> params) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONObject all = BankServer.data.optJSONObject("comunicados");
		for (JSONObject receipt : ReceiptActions.all(session)) {
			JSONArray list = all == null ? null : all.optJSONArray(receipt.getString("id"));
			if (list != null && receipt.getString("refCuenta").equals(params.get("refCuenta"))
					&& receipt.getString("fechaCargo").replace("/", "").equals(params.get("fechaCom"))
					&& receipt.getDouble("importe") == Double.parseDouble(params.get("importeCom"))) {
				for (int i = 0; i < list.length(); i++) {
					found.add(list.getJSONObject(i));
				}
			}
		}
		return found;
	}

	/** One communique shown at once, or the list of them (LISTA), a page at a time */
	private static JSONObject list(Session session, Map<String, String> params) throws Refused, JSONException {
		List<JSONObject> found = communiques(session, params);
		if (found.size() == 1) {
			JSONObject one = found.get(0);
			return content(one).put("fechaCom", params.get("fechaCom")).put("importeCom", Double.parseDouble(params.get("importeCom")))
					.put("refClaveComunicado", one.getString("refClave")).put("canalMovimiento", one.optString("canal"))
					.put("formatoComunicado", one.getString("formato")).put("tipoComunicado", one.optString("tipoCom"))
					.put("titulo", one.optString("descripcion"));
		}
		String key = params.get("clavePaginacion");
		int start = key == null || key.isEmpty() ? 0 : Integer.parseInt(key);
		int end = Math.min(start + ReceiptActions.PAGE, found.size());
		JSONArray items = new JSONArray();
		String date = params.get("fechaCom");
		for (int i = start; i < end; i++) {
			JSONObject one = found.get(i);
			items.put(new JSONObject().put("fechaReferencia", date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4))
					.put("importe", new JSONObject().put("importe", Double.parseDouble(params.get("importeCom"))))
					.put("moneda", "EUR").put("refClaveComunicado", one.getString("refClave"))
					.put("canalMovimiento", one.optString("canal")).put("formatoCom", one.getString("formato"))
					.put("descripcion", one.optString("descripcion")).put("tipoCom", one.optString("tipoCom")));
		}
		return new JSONObject().put("tipoSalida", "LISTA").put("listaComunicados", items)
				.put("masDatos", end < found.size()).put("clavePaginacion", "" + end);
	}

	/**
	 * What a communique shows, by its format: PDF (built from its pages' lines, or the bytes of its file), PNG (its
	 * file), HTML (the address of its first page's image; the others come one at a time)
	 */
	private static JSONObject content(JSONObject communique) throws Refused, JSONException {
		String format = communique.getString("formato");
		JSONObject out = new JSONObject().put("tipoSalida", format);
		JSONArray pages = communique.optJSONArray("paginas");
		try {
			if ("HTML".equals(format)) {
				return out.put("html", BankServer.url + "files/" + pages.getString(0)).put("numeroPaginas", pages.length());
			}
			byte[] bytes = communique.has("fichero")
					? Files.readAllBytes(new File(BankServer.HOME, "www/files/" + communique.getString("fichero")).toPath())
					: pdf(pages);
			return out.put("contenidoB64", Base64.getEncoder().encodeToString(bytes))
					.put("numeroPaginas", pages == null ? 1 : pages.length());
		} catch (IOException e) {
			throw new Refused(5, e.getMessage());
		}
	}

	/** A small PDF: one page per entry, its lines of text */
	private static byte[] pdf(JSONArray pages) throws IOException, JSONException {
		try (PDDocument document = new PDDocument()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			for (int p = 0; p < pages.length(); p++) {
				PDPage page = new PDPage(PDRectangle.A6);
				document.addPage(page);
				try (PDPageContentStream text = new PDPageContentStream(document, page)) {
					text.beginText();
					text.setFont(font, 10);
					text.newLineAtOffset(20, page.getMediaBox().getHeight() - 30);
					JSONArray lines = pages.getJSONArray(p);
					for (int i = 0; i < lines.length(); i++) {
						text.showText(lines.getString(i));
						text.newLineAtOffset(0, -14);
					}
					text.endText();
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}
}
