/*
 * Asks the server to confirm paying a receipt online and copies the confirmation back.
 * prepareParams sets the action and sends four receipt fields taken from the input bag.
 * responseSuccess reads the top-level 'response' object. It fills the operative from the AUT001OUT
 * part and the amount, concept, issuer, account and reference from the 'dades' part.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.OnlinePayAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class OnlinePayAskConfirmationCommand extends RCBCommand {

    @Override
    protected void prepareParams() {
        action = "onlinePaymentAskConfirmation";

        // inData has to be an OnlinePayAskConfirmationBag or this cast throws ClassCastException.
        ReceiptEntity receipt = ((OnlinePayAskConfirmationBag) inData).getReceipt();

        params.put("refRecibo", receipt.getRefReceipt());
        params.put("refCuentaOld", receipt.getRefAccountOld());
        params.put("refCuenta", receipt.getRefAccount());
        params.put("numRecibo", receipt.getId());
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            JSONObject response = json.optJSONObject("response");

            JSONObject aut001out = response.optJSONObject("AUT001OUT");

            // outData must pass two casts, OperativeBag here and OnlinePayAskConfirmationBag for
            // the setters below.
            RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

            // Missing keys inside 'dades' give empty strings through optString rather than
            // failing.
            JSONObject dades = response.optJSONObject("dades");

            ((OnlinePayAskConfirmationBag) outData).setStrAmount(dades.optString("importeTotal"));
            ((OnlinePayAskConfirmationBag) outData).setConcept(dades.optString("concepto"));
            ((OnlinePayAskConfirmationBag) outData).setIssuer(dades.optString("nombreCompania"));
            ((OnlinePayAskConfirmationBag) outData).setAccount(dades.optString("numeroIBAN"));
            ((OnlinePayAskConfirmationBag) outData).setReference(dades.optString("referencia"));


        } catch (Exception e) {
            // Any failure, including an absent 'response' or 'dades' object, is rethrown as a
            // RuntimeException wrapping the cause; setters that had already run keep their values.
            throw new RuntimeException(e);
        }
    }
}
