/*
 * Fetches the fractionation terms for one card and order, along with the allowed minimum and
 * maximum amounts. prepareParams reads the card, order reference, account reference and colectivo
 * from the CardExpirationModifyGetTermsBag in inData. responseSuccess writes impMin, impMax and
 * one FractionateTermEntity per term back into the bag held in outData.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CardExpirationModifyGetTermsBag;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class CardExpirationModifyGetTermsCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		CardExpirationModifyGetTermsBag data = (CardExpirationModifyGetTermsBag) inData;
		params.put("refTarjeta", data.card.getId());
		params.put("refOrden", data.refOrder);
		params.put("refCuenta", data.refCuenta);
		if (data.colectivo != null) {
			params.put("colectivo", data.colectivo);
		} else {
			// A null colectivo is sent as an empty string.
			params.put("colectivo", "");
		}
	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {
			JSONObject resp = response.optJSONObject("response");
			JSONArray terms = resp.optJSONArray("fraccionamientos");
			// Amounts are kept as strings, and a missing key yields the empty string from
			// optString.
			String minAmount = resp.optString("impMin");
			String maxAmount = resp.optString("impMax");
			((CardExpirationModifyGetTermsBag) outData).minAmount = minAmount;
			((CardExpirationModifyGetTermsBag) outData).maxAmount = maxAmount;
			// Without a term array the list is left as it was, and only the amounts are updated.
			if(terms != null){
				for (int i = 0; i < terms.length(); i++) {
					JSONObject term = terms.optJSONObject(i);
					FractionateTermEntity newTerm = new FractionateTermEntity();
					newTerm.setCodFrac(term.optString("codFrac"));
					newTerm.setIntFrac(term.optString("intFrac"));
					newTerm.setTxtFrac(term.optString("txtFrac"));
					newTerm.setColectiu(term.optString("colectiu"));
					((CardExpirationModifyGetTermsBag) outData).list.add(newTerm);
				}
			}
		} catch (Exception e) {
		}
	}

}
