/*
 * Sends a receipt's account reference, date and amount together with a communique's key, format,
 * channel and type. It records the reply's output type, base64 content and page count on outData,
 * which must be a CommuniqueBag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class VerComunicadoCommand extends RCBCommand {

	@Override
	protected void prepareParams() {		
		CommuniqueBag model = ((CommuniqueBag) inData);
		
		params.put("refCuenta", model.receipt.getRefCommunicatedAccount());
		params.put("fechaCom", model.receipt.getDate());
		// The amount becomes text by string concatenation, so 12.5 gives "12.5". The currency is
		// always sent as EUR.
		params.put("importeCom", model.receipt.getAmount() + "");
		params.put("monedaCom", "EUR");
        params.put("refClaveComunicado", model.communique.getRefClaveComunicado());
        params.put("formatoComunicado", model.communique.getFormatoComunicado());
        params.put("canalMovimiento", model.communique.getCanalMovimiento());
        params.put("tipoComunicado", model.communique.getTipoComunicado());
	}
	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			JSONObject response = json.optJSONObject("response");
			String tipoSalida = response.optString("tipoSalida");
			((CommuniqueBag) outData).setTipoSalida(tipoSalida);
			((CommuniqueBag) outData).communique.setContenidoB64(response.optString("contenidoB64"));
			// Only an HTML reply adds its html string to imageURLs and sets the page to 1; other
			// types leave both alone. numeroPaginas is stored in either case, and is 0 when
			// absent.
			if ("HTML".equals(tipoSalida)) {
				((CommuniqueBag) outData).imageURLs.add(response.optString("html"));
				((CommuniqueBag) outData).setPagina(1);
			}
			((CommuniqueBag) outData).setNumeroPaginas(response.optInt("numeroPaginas"));
		} catch (Exception ex) {}
	}

}
