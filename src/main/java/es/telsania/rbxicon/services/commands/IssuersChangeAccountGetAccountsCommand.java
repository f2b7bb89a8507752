/*
 * Requests one page of accounts a receipt can be moved to and gathers the results into the bag.
 * prepareParams sends the receipt's four identifiers, plus clavePaginacion when the bag holds one.
 * responseSuccess stores the next clavePaginacion, the masDatos flag, and the current account as
 * actualCard. It then appends one CardEntity per listed account. Because entries go into
 * outData.list, repeated calls with the same bag build the full list page by page.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersChangeAccountGetCardsBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersChangeAccountGetAccountsCommand extends RCBCommand {

    protected void prepareParams() {

    	action = "changeAccountSelectAccount";

        IssuersChangeAccountGetCardsBag model = (IssuersChangeAccountGetCardsBag)inData;

        params.put("refRecibo", model.receipt.getRefReceipt());
        params.put("refCuenta", model.receipt.getRefAccount());
        params.put("numRecibo", model.receipt.getId());
        params.put("refEmisor", model.receipt.getRefIssuer());

        // The first request carries no clavePaginacion; later requests can pass back the value a
        // previous reply stored through setClavePaginacion.
        if (model.getClavePaginacion()!=null) {
            params.put("clavePaginacion", model.getClavePaginacion());
        }
    }

    protected void responseSuccess(JSONObject response){
        try {
        	JSONObject result = response.optJSONObject("response");
        	
            ((IssuersChangeAccountGetCardsBag)outData).setClavePaginacion(result.optString("clavePaginacion"));
            ((IssuersChangeAccountGetCardsBag)outData).setMasDatos(result.optBoolean("masDatos"));

            // If numeroCuenta is absent, objCuenta is null and the next line throws. The paging
            // values above stay stored, but no cards are added.
            JSONObject objCuenta = result.optJSONObject("numeroCuenta");

            CardEntity ce = new CardEntity();
            ce.setNumber(objCuenta.optString("numeroIBAN"));

            ((IssuersChangeAccountGetCardsBag)outData).setActualCard(ce);
            
            JSONObject listaCuentas = result.optJSONObject("listaCuentas");

            // A missing listaCuentas throws here and is caught below; a missing cuenta array gives
            // null and goes to the else branch.
            JSONArray cuentas = listaCuentas.optJSONArray("cuenta");

            // Accounts are appended, so pages accumulate in list. The total is set after the loop
            // to the size of the stored list.
            if (cuentas!=null) {

                for (int i = 0; i < cuentas.length(); i++) {

                    JSONObject data = cuentas.optJSONObject(i);
                    JSONObject cuenta = data.optJSONObject("numeroCuenta");

                    CardEntity card = new CardEntity();
                    card.setNumber(cuenta.optString("numeroIBAN"));
                    card.setName(cuenta.optString("alias"));
                    card.setRefAccount(cuenta.optString("refCuenta"));

                    ((IssuersChangeAccountGetCardsBag)outData).list.add(card);
                }
                ((IssuersChangeAccountGetCardsBag)outData).setTotal(((IssuersChangeAccountGetCardsBag)outData).list.size());
            } else {
                // The total becomes 0 when no array came back and earlier pages gathered nothing.
                // If earlier pages exist, the total keeps its last value.
                if (((IssuersChangeAccountGetCardsBag)outData).list.size()==0) {
                    ((IssuersChangeAccountGetCardsBag)outData).setTotal(0);
                }
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no error and whatever was
            // set before the failure stays in the bag.
            e.printStackTrace();
        }
    }

}
