/*
 * Sends a receipt request whose action name comes from the input bag, with four identifiers of the
 * receipt as parameters, and fills the output bag from the reply. The AUT001OUT part goes to the
 * bag's operative entity through RCBFormatter, while the dades part goes into the bag's own
 * fields. outData is cast both to OperativeBag and to AvoidRefundReceiptAskConfirmationBag, so it
 * must be of a type that passes both casts.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.AvoidRefundReceiptAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class AvoidRefundReceiptAskConfirmationCommand extends RCBCommand {

    @Override
    protected void prepareParams() {
        // order to select
        action = ((AvoidRefundReceiptAskConfirmationBag) inData).getStrAsk();

        // Estos parametros deben leerse de datos del recibo
        ReceiptEntity r = ((AvoidRefundReceiptAskConfirmationBag) inData).getReceipt();
        // The bag's receipt must be non-null, or this line throws NullPointerException before any
        // parameter is added.
        params.put("refRecibo", r.getRefReceipt());
        params.put("refCuenta", r.getRefAccount());
        params.put("refEmisor", r.getRefIssuer());
        params.put("numRecibo", r.getId());
    }

    @Override
    protected void responseSuccess(JSONObject ret) {
        // Steps run in order. A failure, such as a reply without "dades", is thrown on, so the
        // command ends as an error.
        try {
            JSONObject response = ret.optJSONObject("response");
            JSONObject aut001out = response.optJSONObject("AUT001OUT");
            // If the reply lacks "dades", this is null and the first dades.optString call throws
            // after AUT001OUT has already been copied, so the operative entity stays filled.
            JSONObject dades = response.optJSONObject("dades");

            // AUT001OUT.parameters
            RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

            // dades.parameters
            ((AvoidRefundReceiptAskConfirmationBag) outData).setAccount(dades.optString("numeroIBAN"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setAmount(dades.optDouble("importeNominal"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setDate(dades.optString("fechaCargo"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setIssuer(dades.optString("nombreCompania"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setHolder(dades.optString("titularDomiciliacion"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setReference(dades.optString("referencia"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setConcept(dades.optString("concepto"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setIssuerid(dades.optString("nifEmisor"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setInformation(dades.optString("infoAdicional"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setReason(dades.optString("motiu"));
            ((AvoidRefundReceiptAskConfirmationBag) outData).setPrice(dades.optDouble("importeComision"));

        } catch (Exception ex) {
            // Any exception, checked or not, is rethrown unchecked with the original as its cause.
            throw new RuntimeException(ex);
        }
    }
}
