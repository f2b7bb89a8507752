package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

/**
 * Asks for one page of an HTML communique. The caller has already advanced pagina to the page
 * wanted; the reply's image URL is appended to imageURLs, so it sits at index pagina - 1.
 */
@EBean
public class VerPaginaComunicadoHTMLCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		CommuniqueBag model = ((CommuniqueBag) inData);

		params.put("refCuenta", model.receipt.getRefCommunicatedAccount());
		params.put("fechaCom", model.receipt.getDate());
		params.put("importeCom", model.receipt.getAmount() + "");
		params.put("monedaCom", "EUR");
		params.put("refClaveComunicado", model.communique.getRefClaveComunicado());
		params.put("formatoComunicado", model.communique.getFormatoComunicado());
		params.put("canalMovimiento", model.communique.getCanalMovimiento());
		params.put("tipoComunicado", model.communique.getTipoComunicado());
		params.put("pagina", "" + model.getPagina());
	}

	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			JSONObject response = json.optJSONObject("response");
			// Exactly one URL per page; a missing "response" leaves outData unchanged.
			((CommuniqueBag) outData).imageURLs.add(response.optString("html"));
		} catch (Exception ex) {}
	}

}
