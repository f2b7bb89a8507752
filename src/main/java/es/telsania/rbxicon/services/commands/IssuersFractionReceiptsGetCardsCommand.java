/*
 * Requests one page of cards usable for fractioning a receipt and appends them to the result bag.
 * prepareParams sends the receipt's reference, account and colectivo, plus the paging key held in
 * outData. responseSuccess stores the next clavePaginacion and masDatos. It then adds one
 * CardEntity per entry in tarjetas, built from the card type, formatted number, available amount
 * and refVal. Because entries are appended to outData.list, reusing the bag accumulates all pages.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersFractionReceiptsGetCardsBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersFractionReceiptsGetCardsCommand extends RCBCommand {

    protected void prepareParams() {

    	action = "nextReceiptsFractionateGetCards";

    	// inData must be a ReceiptEntity here.
    	ReceiptEntity receipt = (ReceiptEntity)inData;

    	params.put("refRecibo", receipt.getRefReceipt());
        params.put("refCuenta", receipt.getRefAccount());
        // The paging key comes from outData, not inData, so the same result bag must be kept
        // between page requests for paging to advance.
        params.put("clavePaginacion", ((IssuersFractionReceiptsGetCardsBag)outData).getClavePaginacion());

        // A null colectivo is sent as an empty string, so the key is always present.
        if(receipt.getColectivo() != null) {
            params.put("colectivo", receipt.getColectivo());
        }else {
            params.put("colectivo", "");
        }
    }

    protected void responseSuccess(JSONObject response){
        try {
            JSONObject result = response.optJSONObject("response");

            
            JSONArray data = result.optJSONArray("tarjetas");
            
            ((IssuersFractionReceiptsGetCardsBag)outData).setClavePaginacion(result.optString("clavePaginacion"));
            ((IssuersFractionReceiptsGetCardsBag)outData).setMasDatos(result.optBoolean("masDatos"));

            if (data!=null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject cardObj = data.optJSONObject(i);

                    // Each entry nests the amount under importeDisponible and the card details
                    // under numeroTarjeta. If either is missing, the lookup gives null and the
                    // lines below throw, which ends the loop.
                    JSONObject importe = cardObj.optJSONObject("importeDisponible");
                    JSONObject tarjeta = cardObj.optJSONObject("numeroTarjeta");

                    CardEntity card = new CardEntity();
                    card.setName(tarjeta.optString("tipoTarjeta"));
                    card.setAccount(RCBFormatter.formatCard(tarjeta.optString("numeroTarjeta")));
                    // optDouble returns NaN when importe is missing.
                    card.setAmount(importe.optDouble("importe"));
                    card.setRefAccount(tarjeta.optString("refVal"));

                    ((IssuersFractionReceiptsGetCardsBag)outData).list.add(card);
                }
            } else {
                // The total is set only here, to 0, when no tarjetas array came back and no cards
                // are stored; otherwise it is left unchanged.
                if (((IssuersFractionReceiptsGetCardsBag)outData).list.size()==0) {
                    ((IssuersFractionReceiptsGetCardsBag)outData).setTotal(0);
                }
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so cards added before a failure stay in the
            // list and the caller sees no error.
            e.printStackTrace();
        }
    }
}
