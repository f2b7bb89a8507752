/*
 * Builds the request for the change-account confirmation step and copies the server's reply into
 * the result bag. prepareParams sets the action name and fills params from the receipt and the
 * chosen card in inData. responseSuccess reads the reply's AUT001OUT block into the operative of
 * outData, then reads the dades block into the same bag's issuer and account fields. outData must
 * be both an OperativeBag and an IssuersChangeAccountAskConfirmationBag, since both casts are
 * applied to it.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersChangeAccountAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class IssuersChangeAccountAskConfirmationCommand extends RCBCommand {
    protected void prepareParams() {

    	action = "changeAccountAskConfirmation";

        // inData must be an IssuersChangeAccountAskConfirmationBag whose receipt and card fields
        // are non-null, or a ClassCastException or NullPointerException follows.
        IssuersChangeAccountAskConfirmationBag model = (IssuersChangeAccountAskConfirmationBag)inData;

        params.put("refRecibo", model.receipt.getRefReceipt());
        params.put("refCuenta", model.receipt.getRefAccount());
        params.put("numRecibo", model.receipt.getId());
        params.put("refEmisor", model.receipt.getRefIssuer());
        // The four keys above identify the receipt being moved; the new account is sent by the
        // card's reference and name.
        params.put("refNuevaCuenta", model.card.getRefAccount());
        params.put("aliasNuevaCuenta",model.card.getName());
    }

    protected void responseSuccess(JSONObject response){
        try {
        	// Everything is read under "response". Any exception stops parsing at that point and
        	// ends the command as an error.
        	JSONObject result = response.optJSONObject("response");
        	JSONObject aut001outResponse = result.optJSONObject("AUT001OUT");
            // AUT001OUT is copied before dades is read, so the operative is filled even when dades
            // is missing.
            RCBFormatter.copyAUT001OUTToOperativeEntity(aut001outResponse, ((OperativeBag)outData).getOperative());
        	
            JSONObject data = result.optJSONObject("dades");
            
            ((IssuersChangeAccountAskConfirmationBag)outData).setIssuerName(data.optString("nombreEmisor"));
            ((IssuersChangeAccountAskConfirmationBag)outData).setIssuerRef(data.optString("ref"));
            ((IssuersChangeAccountAskConfirmationBag)outData).setNewAccount(data.optString("nuevaCuentaCargoIBAN"));
            // The current account sits one level deeper, inside numeroCuenta; optJSONObject
            // returns null when it is absent.
            JSONObject objAcc = data.optJSONObject("numeroCuenta");
            ((IssuersChangeAccountAskConfirmationBag)outData).setCurrentAccount(objAcc.optString("numeroIBAN"));


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
