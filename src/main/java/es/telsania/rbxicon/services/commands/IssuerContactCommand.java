/*
 * Sends an issuer contact request built from an IssuerManagementModel and stores the request
 * number the server returns back into the output model.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.IssuerManagementModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class IssuerContactCommand extends RCBCommand {


    @Override
    protected void prepareParams() {
        action = "issuerContact";
        IssuerManagementModel model = (IssuerManagementModel) inData;


        params.put("telefono", model.getPhone());
        params.put("email", model.getMail());
        params.put("tipogestion", model.getType());
        params.put("comentarios", model.getComment());
        params.put("issuerId", model.getIssuerId());
        params.put("nombreEmisor", model.getIssuerName());
        params.put("radioCanalContacto", model.getHow());
    }

    @Override
    protected void responseSuccess(JSONObject json) {

        try {
            // A missing response or datos object throws and is swallowed by the empty catch,
            // leaving the output's numrequest unchanged; a missing numrequest key stores the empty
            // string from optString.
            JSONObject datos = json.optJSONObject("response").optJSONObject("datos");
            String numrequest = datos.optString("numrequest");
            ((IssuerManagementModel) outData).setNumrequest(numrequest);
        } catch (Exception e) {

        }
    }
}
