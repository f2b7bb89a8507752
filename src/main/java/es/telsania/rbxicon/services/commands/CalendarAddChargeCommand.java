/*
 * Sends a new charge built from the CalendarAddChargeModel in inData and stores the id the server
 * returns in the outData model; it sets no action here.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.CalendarAddChargeModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class CalendarAddChargeCommand extends RCBCommand {

    public CalendarAddChargeCommand() {
    }

    protected void prepareParams() {
        params.put("import", ((CalendarAddChargeModel) inData).getAmount());
        // The account goes out as six separate parts, iban01 to iban06, each taken from its own
        // getter.
        params.put("iban01", ((CalendarAddChargeModel) inData).getIban1());
        params.put("iban02", ((CalendarAddChargeModel) inData).getIban2());
        params.put("iban03", ((CalendarAddChargeModel) inData).getIban3());
        params.put("iban04", ((CalendarAddChargeModel) inData).getIban4());
        params.put("iban05", ((CalendarAddChargeModel) inData).getIban5());
        params.put("iban06", ((CalendarAddChargeModel) inData).getIban6());
        params.put("emissor", ((CalendarAddChargeModel) inData).getIssuer());
        params.put("dataCarrec", ((CalendarAddChargeModel) inData).getDate());
        params.put("comentari", ((CalendarAddChargeModel) inData).getComments());
    }

    @Override
    protected void responseSuccess(JSONObject ret) {
        try {
            // A missing "response" makes the next line throw NullPointerException, which the catch
            // swallows so chargeID stays unchanged; a missing "idfactura" instead sets it to the
            // empty string.
            JSONObject response = ret.optJSONObject("response");
            ((CalendarAddChargeModel) outData).setChargeID(response.optString("idfactura"));
        } catch (Exception ex) {
        }
    }
}
