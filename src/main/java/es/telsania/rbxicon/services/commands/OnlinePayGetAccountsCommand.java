/*
 * Loads the accounts a receipt can be paid from and turns each into a CardEntity. prepareParams
 * sends the receipt's reference, account reference and id. responseSuccess walks the 'cuentas'
 * array, taking IBAN, alias and reference from each entry's 'numeroCuenta' object. It takes the
 * balance from the same index of 'saldoCuentas', then appends the card to outData's list.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.OnlinePayGetAccountBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class OnlinePayGetAccountsCommand extends RCBCommand {

    @Override
    protected void prepareParams() {
        action = "myReceiptsOperativeOtherAccountPaymentGetAccounts";

        ReceiptEntity receipt = ((OnlinePayGetAccountBag) inData).receipt;

        params.put("refRecibo", receipt.getRefReceipt());
        params.put("refCuenta", receipt.getRefAccount());
        params.put("numRecibo", receipt.getId());
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            JSONObject response = json.optJSONObject("response");

            JSONArray cuentas = response.optJSONArray("cuentas");
            JSONArray saldoCuentas = response.optJSONArray("saldoCuentas");
            int i;
            // A missing 'cuentas' array leaves the list unchanged.
            if (cuentas != null) {
                for (i = 0; i < cuentas.length(); i++) {
                    // An entry with no 'numeroCuenta' object makes cuentaJson null and ends the
                    // loop through the catch below.
                    JSONObject cuentaJson = cuentas.optJSONObject(i)
                            .optJSONObject("numeroCuenta");
                    
                    CardEntity card = new CardEntity();
                    card.setAccount(cuentaJson.optString("numeroIBAN"));
                    card.setName(cuentaJson.optString("alias"));
                    card.setRefAccount(cuentaJson.optString("refCuenta"));
                    // Balances pair with accounts by position: with 3 accounts and 2 balances, the
                    // third card gets no amount set.
                    if (saldoCuentas != null && i < saldoCuentas.length()) {
                        card.setAmount(saldoCuentas.optJSONObject(i).optDouble("importe"));
                    }
                    ((OnlinePayGetAccountBag) outData).list.add(card);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so cards added before the failure stay in the
            // list.
            e.printStackTrace();
        }

    }

}
