/*
 * Builds the nextReceiptsFractionateGetTerms request from the receipt and card in the input bag.
 * On success it turns each object in the response's fraccionamientos array into a
 * FractionateTermEntity appended to the output bag's list, then stores impMin and impMax as the
 * bag's minimum and maximum amounts.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersFractionReceiptsGetTermsBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersFractionReceiptsGetTermsCommand extends RCBCommand {

    @Override
    protected void prepareParams() {

        action = "nextReceiptsFractionateGetTerms";

        // inData must be an IssuersFractionReceiptsGetTermsBag with non-null receipt and card, or
        // this method throws.
        ReceiptEntity receipt = ((IssuersFractionReceiptsGetTermsBag) inData).receipt;
        CardEntity card = ((IssuersFractionReceiptsGetTermsBag) inData).card;

        params.put("refRecibo", receipt.getRefReceipt());
        params.put("refCuenta", receipt.getRefAccount());
        params.put("refemisor", receipt.getRefIssuer());
        params.put("numRecibo", receipt.getId());

        params.put("refTarjeta", card.getRefAccount());

        // A null colectivo is sent as an empty string, so the key is always in params.
        if (receipt.getColectivo() != null)
            params.put("colectivo", receipt.getColectivo());
        else
            params.put("colectivo", "");
    }

    @Override
    protected void responseSuccess(JSONObject root_json) {

        try {
            // If response is absent this is null, and the next line throws a NullPointerException
            // that the catch absorbs, leaving the bag unchanged.
            JSONObject json = root_json.optJSONObject("response");

            JSONArray fraccionamientos = json.optJSONArray("fraccionamientos");

            if (fraccionamientos != null) {
                // The list is appended to and never cleared, so a reused bag keeps earlier terms.
                for (int i = 0; i < fraccionamientos.length(); i++) {
                    // A non-object entry gives null here; its optString call throws, which ends
                    // the loop with earlier entries kept and impMin and impMax left unset.
                    JSONObject data = fraccionamientos.optJSONObject(i);
                    FractionateTermEntity e = new FractionateTermEntity();
                    e.setCodFrac(data.optString("codFrac"));
                    e.setComApl(data.optString("comApl"));
                    e.setComTeo(data.optString("comTeo"));
                    e.setTaeFrac(data.optString("taeFrac"));
                    e.setIntFrac(data.optString("intFrac"));
                    e.setTxtFrac(data.optString("txtFrac"));
                    e.setColectiu(data.optString("colectiu"));

                    ((IssuersFractionReceiptsGetTermsBag) outData).list.add(e);
                }
            }

            ((IssuersFractionReceiptsGetTermsBag) outData).minAmount = json.optString("impMin");
            ((IssuersFractionReceiptsGetTermsBag) outData).maxAmount = json.optString("impMax");

        } catch (Exception e) {
        }
    }

}
