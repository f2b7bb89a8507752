/*
 * Fetches the detail of one payment order, identified by the order, account and issuer references
 * in the input bag. It copies the IBAN from 'cuenta' and the issuer and reference from 'ordenPago'
 * into the output bag. It then overwrites the bag's reference fields and 'senyal' with the values
 * the server returns at the top level.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidDetailBag;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class PaidAndUnpaidDetailCommand extends RCBCommand {

    @Override
    protected void prepareParams() {
        this.action = "payOrderDetail";
        PaidAndUnpaidDetailBag model = (PaidAndUnpaidDetailBag) inData;

        params.put("refOrden", model.getRefOrder());
        params.put("refCuenta",model.getRefCuenta());
        params.put("refEmisor",model.getRefNombreEmisor());
    }

    @Override
    protected void responseSuccess(JSONObject json) {
		try {
			JSONObject response = json.optJSONObject("response");

			// If either object is missing, the NullPointerException is swallowed and every setter
			// from that point on is skipped; missing keys alone only yield empty strings.
			JSONObject ordenpago = response.optJSONObject("ordenPago");
			JSONObject cuenta = response.optJSONObject("cuenta");

            ((PaidAndUnpaidDetailBag) outData).setAccount(cuenta.optString("numeroIBAN"));
            ((PaidAndUnpaidDetailBag) outData).setIssuer(ordenpago.optString("nomCia"));
            ((PaidAndUnpaidDetailBag) outData).setReference(ordenpago.optString("referencia"));
            ((PaidAndUnpaidDetailBag) outData).setRefCuenta(response.optString("refCuenta"));
            ((PaidAndUnpaidDetailBag) outData).setRefOrder(response.optString("refOrdenPago"));
            ((PaidAndUnpaidDetailBag) outData).setRefIndpone(response.optString("refIndpone"));
            ((PaidAndUnpaidDetailBag) outData).setRefNombreEmisor(response.optString("refNombreEmisor"));
            ((PaidAndUnpaidDetailBag) outData).setSenyal(response.optString("senyal"));


		} catch (Exception e) {
		}
    }

}
