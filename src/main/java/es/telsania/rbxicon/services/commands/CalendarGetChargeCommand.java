/*
 * Asks for one charge's details by sending six fields of the ReceiptEntity in inData, and writes
 * the returned account and comment into the ReceiptEntity in outData.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class CalendarGetChargeCommand extends RCBCommand {

    public CalendarGetChargeCommand() {
    }

    protected void prepareParams() {
        ReceiptEntity receipt = (ReceiptEntity) inData;

        params.put("numRecibo", receipt.getId());
        params.put("dataCarrec", receipt.getDate());
        params.put("cuenta", receipt.getFormattedAccount());
        // Concatenation with "" turns the amount into its text form before it is sent.
        params.put("importe", "" + receipt.getAmount());
        params.put("nombreEmisor", receipt.getIssuer());
        params.put("tipo", receipt.getType());
    }

    @Override
    protected void responseSuccess(JSONObject ret) {
        try {
            JSONObject response = ret.optJSONObject("response");
            JSONObject dades = response.optJSONObject("dades");

            // fall back to the plain account when no IBAN is returned
            String iban = dades.optString("numeroIBAN");
            // A blank value such as "  " trims to length 0 and is replaced by the "cuenta" field;
            // any other value, even one with spaces around it, is kept as returned.
            if(iban!= null && iban.trim().length() == 0)
                iban = dades.optString("cuenta");
            
            ((ReceiptEntity)outData).setFormattedAccount(iban);
            ((ReceiptEntity)outData).setComments(dades.optString("comentario"));
        } catch (Exception ex) {
        }
    }
}
