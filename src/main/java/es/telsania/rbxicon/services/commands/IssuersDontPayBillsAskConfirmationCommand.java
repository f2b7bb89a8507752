/*
 * Asks the server to confirm not paying a receipt and stores the returned summary. prepareParams
 * sends the receipt's reference, account, number and issuer under the action name. responseSuccess
 * copies AUT001OUT into the operative of outData. It then reads account, issuer, amount, reference
 * and price from dades and sets them on the same bag, which must be both an OperativeBag and an
 * IssuersDontPayBillsAskConfirmationBag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersDontPayBillsAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class IssuersDontPayBillsAskConfirmationCommand extends RCBCommand {

    protected void prepareParams() {

    	action = "receiptOperativeDontPayBillsAskConfirmation";

    	// Unlike the other commands, inData here is a bare ReceiptEntity, not a bag.
    	ReceiptEntity receipt = (ReceiptEntity)inData;

    	params.put("refRecibo", receipt.getRefReceipt());
        params.put("refCuenta", receipt.getRefAccount());
        params.put("numRecibo", receipt.getId());
        params.put("refEmisor", receipt.getRefIssuer());
    }

    protected void responseSuccess(JSONObject response){
        try {
            // On any exception the remaining setters are skipped, and the exception is rethrown.
            JSONObject result = response.optJSONObject("response");

            JSONObject aut001outResponse = result.optJSONObject("AUT001OUT");
            // If AUT001OUT is absent, null is passed to
            // RCBFormatter.copyAUT001OUTToOperativeEntity.
            RCBFormatter.copyAUT001OUTToOperativeEntity(aut001outResponse, ((OperativeBag)outData).getOperative());

            JSONObject data = result.optJSONObject("dades");

            // optString gives an empty string for a missing key, so absent fields reach the bag as
            // empty strings, not null.
            String numero = data.optString("numeroIBAN");
            String issuer = data.optString("emisor");
            String amount = data.optString("importe");
            String reference = data.optString("referencia");
            String price = data.optString("");
            
            ((IssuersDontPayBillsAskConfirmationBag)outData).setAccount(numero);
            ((IssuersDontPayBillsAskConfirmationBag)outData).setIssuer(issuer);
            ((IssuersDontPayBillsAskConfirmationBag)outData).setAmount(amount);
            ((IssuersDontPayBillsAskConfirmationBag)outData).setReference(reference);
            ((IssuersDontPayBillsAskConfirmationBag)outData).setPrice(price);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
