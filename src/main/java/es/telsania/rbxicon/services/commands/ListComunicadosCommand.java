/*
 * Requests the communiqués linked to a receipt and stores the reply in a CommuniqueBag. The
 * request identifies the communiqué by the receipt's account reference, date and amount, and sends
 * the paging key when the bag has one. The reply always fills the header communique, paging key,
 * more-data flag and page count. What follows depends on tipoSalida: "HTML" stores the html string
 * as the first image URL on page 1, and "LISTA" appends one CommuniqueEntity per element of
 * listaComunicados.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.model.entities.CommuniqueEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A command bean; the request body comes from prepareParams and the parsing from responseSuccess.
 */
@EBean
public class ListComunicadosCommand extends RCBCommand {

    @Override
    protected void prepareParams() {
        // inData must be a CommuniqueBag whose receipt is set, or the next line throws
        // NullPointerException.
        CommuniqueBag model = (CommuniqueBag) inData;
        params.put("refCuenta", model.receipt.getRefCommunicatedAccount());
        params.put("fechaCom", model.receipt.getDate());
        // The amount becomes text by string concatenation; for example 12.5 is sent as "12.5".
        params.put("importeCom", "" + model.receipt.getAmount());
        // The currency is fixed to EUR whatever the receipt holds.
        params.put("monedaCom", "EUR");
        // The key is sent only when the bag holds one, which is how a later page continues from
        // the previous reply.
        if (model.getClavePaginacion() != null) {
            params.put("clavePaginacion", model.getClavePaginacion());
        }
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            // A missing "response" makes the next line throw; the catch then leaves outData
            // unchanged.
            JSONObject response = json.optJSONObject("response");
            ((CommuniqueBag) outData).setClavePaginacion(response.optString("clavePaginacion"));
            ((CommuniqueBag) outData).setMasDatos(response.optBoolean("masDatos"));
            String tipoSalida = response.optString("tipoSalida");
            ((CommuniqueBag) outData).setTipoSalida(tipoSalida);
            // Built from top-level fields for every tipoSalida; the description comes from
            // "titulo".
            CommuniqueEntity com = new CommuniqueEntity();
            com.setFechaCom(response.optString("fechaCom"));
            com.setImporteCom(response.optDouble("importeCom"));
            com.setRefClaveComunicado(response.optString("refClaveComunicado"));
            com.setCanalMovimiento(response.optString("canalMovimiento"));
            com.setFormatoComunicado(response.optString("formatoComunicado"));
            com.setTipoComunicado(response.optString("tipoComunicado"));
            com.setDescripcion(response.optString("titulo"));
            com.setContenidoB64(response.optString("contenidoB64"));
            ((CommuniqueBag) outData).communique = com;
            ((CommuniqueBag) outData).setNumeroPaginas(response.optInt("numeroPaginas"));
            
            // Si el comunicado es formato html, se mapeara directamente en el bag
			if("HTML".equals(tipoSalida)){
				 ((CommuniqueBag) outData).imageURLs.add(response.optString("html"));
				 ((CommuniqueBag) outData).setPagina(1);
			}

			// The list branch appends, so repeated pages add up in outData.list.
			if ("LISTA".equals(tipoSalida)) {
				JSONArray listaComunicados = response.optJSONArray("listaComunicados");
				if (listaComunicados != null) {
					for (int i = 0; i < listaComunicados.length(); i++) {
						CommuniqueEntity communique = new CommuniqueEntity();
						JSONObject comJson = listaComunicados.optJSONObject(i);
						// The account reference comes from the bag's receipt, not from the entry
						// itself.
						communique.setRefCuenta(((CommuniqueBag) outData).receipt.getRefAccount());
						communique.setFechaCom(comJson.optString("fechaReferencia"));
						// Mapear objeto importe
						JSONObject importe = comJson.optJSONObject("importe");
						// The amount is nested as importe.importe; if that object is absent, the
						// entity's amount stays unset.
						if (importe != null) {
							communique.setImporteCom(importe.optDouble("importe"));
						}
						communique.setMonedaCom(comJson.optString("moneda"));
						communique.setRefClaveComunicado(comJson.optString("refClaveComunicado"));
						communique.setCanalMovimiento(comJson.optString("canalMovimiento"));
						communique.setFormatoComunicado(comJson.optString("formatoCom"));
						communique.setDescripcion(comJson.optString("descripcion"));
						communique.setTipoComunicado(comJson.optString("tipoCom"));
						
						((CommuniqueBag) outData).list.add(communique);
					}
				}else if(((CommuniqueBag) outData).list.size()==0){
					((CommuniqueBag) outData).setTotal(0);
				}
			}
            
        } catch (Exception e) {
        }
    }
}
