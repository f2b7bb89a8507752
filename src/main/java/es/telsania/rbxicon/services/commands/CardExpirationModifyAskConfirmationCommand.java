/*
 * Requests confirmation of a card expiration change. prepareParams copies the model's card, order,
 * account, amount, range, date and fraction fields into params. responseSuccess fills the
 * operative from AUT001OUT, then sets card, holder, term, comTeo, comApl and the end date from
 * "dades".
 */
package es.telsania.rbxicon.services.commands;

import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CardExpirationModifyAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class CardExpirationModifyAskConfirmationCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// Fields are read directly from the model, and several request keys differ from the field
		// names, such as monthsToFraction sent as plazo and rangeInf sent as rangoInf.
		final CardExpirationModifyAskConfirmationBag model = (CardExpirationModifyAskConfirmationBag) inData;
		
		params.put("refTarjeta", model.refCard);
		params.put("refOrden", model.refOrden);
		params.put("plazo", model.monthsToFraction);
		params.put("refCuenta", model.refCuenta);
		params.put("impMin", model.impMin);
		params.put("impMax", model.impMax);
		params.put("rangoInf", model.rangeInf);
		params.put("rangoSup", model.rangeSup);
		params.put("fecha", model.date);
		params.put("codFrac", model.codFrac);
		// A null colectivo goes out as an empty string, while colectiu is passed as it is.
		if (model.colectivo != null) {
			params.put("colectivo", model.colectivo);			
		} else {
			params.put("colectivo", "");
		}
		params.put("colectiu", model.colectiu);
		
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			final JSONObject response = json.optJSONObject("response");
			final JSONObject aut001out = response.optJSONObject("AUT001OUT");
			RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

			final JSONObject dades = response.optJSONObject("dades");
			
			((CardExpirationModifyAskConfirmationBag) outData).setCard(RCBFormatter.accountJSONObjectFormatter(dades));
			((CardExpirationModifyAskConfirmationBag) outData).setHolder(dades.optString("titular"));
			((CardExpirationModifyAskConfirmationBag) outData).setTerm(dades.optString("plazo"));
			((CardExpirationModifyAskConfirmationBag) outData).setApplicable(dades.optString("comTeo"));
			((CardExpirationModifyAskConfirmationBag) outData).setCharged(dades.optString("comApl"));
			
			// Characters 0-3, 4-5 and 6 onward are reordered last to first, so "12345678" becomes
			// "78561234" before slashDate. The value needs at least six characters; a shorter or
			// missing one throws, and the end date is not set.
			final String caducidad = dades.optString("fechaCaducidad");
			final String year = caducidad.substring(0, 4);
			final String month = caducidad.substring(4, 6);
			final String day = caducidad.substring(6);
			final String fecha = day + month + year;
			
			((CardExpirationModifyAskConfirmationBag) outData).setEnd(RCBFormatter.slashDate(fecha));
		} catch (Exception e) {
			// Failures are logged, not rethrown, so the bag keeps whatever setters ran before the
			// error and the rest stay as they were. A missing "dades" leaves only the operative
			// filled.
			Log.e(getClass().getSimpleName(), "Error reading confirmation response", e);
		}
	}

	
}
