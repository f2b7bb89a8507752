/*
 * Sends the chosen fractioning options for a receipt and reads back the summary to confirm.
 * prepareParams takes the receipt and card from the IssuersFractionReceiptsAskConfirmationBag in
 * inData. It sends their references with the range, date, term and commission values.
 * responseSuccess copies AUT001OUT into the operative of outData, then copies the dades fields
 * into the bag. The term, date and both commission values are overwritten with the server's.
 * outData must be both an OperativeBag and an IssuersFractionReceiptsAskConfirmationBag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersFractionReceiptsAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class IssuersFractionReceiptsAskConfirmationCommand extends RCBCommand {

    protected void prepareParams() {

    	action = "nextReceiptsFractionateAskConfirmation";

    	// receipt and card must both be set in the bag, since their getters are called unguarded
    	// below.
    	ReceiptEntity receipt = ((IssuersFractionReceiptsAskConfirmationBag)inData).receipt;
        CardEntity card = ((IssuersFractionReceiptsAskConfirmationBag)inData).card;

        IssuersFractionReceiptsAskConfirmationBag model = (IssuersFractionReceiptsAskConfirmationBag)inData;

    	params.put("refRecibo", receipt.getRefReceipt());
        params.put("refCuenta", receipt.getRefAccount());
        params.put("refEmisor", receipt.getRefIssuer());
        params.put("numRecibo", receipt.getId());
        // rangoSup takes model.getTo() and rangoInf takes model.getFrom(), so the upper bound is
        // the "to" value.
        params.put("rangoSup", model.getTo());
        params.put("rangoInf", model.getFrom());
        params.put("fecha", model.getDate());
        params.put("plazo", model.getTerm());
        // The card is identified to the server by its account reference under refTarjeta.
        params.put("refTarjeta", card.getRefAccount());
        params.put("comTeo", model.getApplicable());
        params.put("comApl", model.getApplied());

        // A null colectivo is sent as an empty string, so the colectivo key is always present.
        if(receipt.getColectivo() != null) {
            params.put("colectivo", receipt.getColectivo());
        }else {
            params.put("colectivo", "");
        }

        // colectiu is a separate key from colectivo and comes from the bag's field rather than the
        // receipt.
        params.put("colectiu", model.colectiu);
    }

    protected void responseSuccess(JSONObject response){
        try {                      
            // Any exception stops parsing and is thrown on, so the command ends as an error.
            JSONObject result = response.optJSONObject("response");
            JSONObject aut001outResponse = result.optJSONObject("AUT001OUT");
            // The operative is filled before dades is read, so it is stored even if dades is
            // missing.
            RCBFormatter.copyAUT001OUTToOperativeEntity(aut001outResponse, ((OperativeBag)outData).getOperative());
            
            // A second lookup of "response" yields the same object as result, so dades is read
            // from the same level as AUT001OUT.
            JSONObject data = response.optJSONObject("response").optJSONObject("dades");

            ((IssuersFractionReceiptsAskConfirmationBag)outData).setAccount(data.optString("numeroIBAN"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setIssuer(data.optString("emisor"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setHolder(data.optString("titular"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setReference(data.optString("referencia"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setIssuerid(data.optString("identificadorEmisor"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setStringCard(data.optString("titularTarjeta"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setHoldercard(data.optString("titularTarjeta"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setTerm(data.optString("tipoPago"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setDate(data.optString("fecha"));

            ((IssuersFractionReceiptsAskConfirmationBag)outData).setApplicable(data.optString("comTeo"));
            ((IssuersFractionReceiptsAskConfirmationBag)outData).setApplied(data.optString("comApl"));

        } catch (Exception e) {
            // Wrapping keeps the cause while letting the method throw only unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

}
