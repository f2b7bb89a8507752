/*
 * Requests one page of cards for an order and appends them to a CardExpirationModifyGetCardsBag.
 * prepareParams reads clavePaginacion, the account reference and colectivo from the
 * FractionOrderEntity in inData, but takes refOrden from the public bag field, so bag must be set
 * before the parameters are built. responseSuccess stores the returned clavePaginacion and
 * masDatos in outData, then turns each entry of informacionTarjetaPrepago into a CardEntity added
 * to the bag's list.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.model.commandbags.CardExpirationModifyGetCardsBag;
import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class CardExpirationModifyGetCardsCommand extends RCBCommand {
	@StringRes
	String card_available;

	/**
	 * Must be assigned by the caller before prepareParams runs; only its order reference is read
	 * here.
	 */
	public FractionOrderDetailBag bag;

	@Override
	protected void prepareParams() {
		FractionOrderEntity order = (FractionOrderEntity) inData;
		params.put( "clavePaginacion", order.getClavePaginacion());
		params.put("refOrden", bag.getRefOrder());
		params.put("refCuenta", order.getRefAccount());
		// A null colectivo is sent as an empty string, so the colectivo key is put in both
		// branches.
		if (order.getColectivo() != null) {
			params.put( "colectivo", order.getColectivo());
		} else {
			params.put( "colectivo", "");
		}
	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {
			JSONObject resp = response.optJSONObject("response");
			JSONArray tarjetas = resp.optJSONObject("listaTarjetas").optJSONArray( "informacionTarjetaPrepago");
			String clavePag = resp.optString("clavePaginacion");
			boolean masDatos = resp.optBoolean("masDatos");
			((CardExpirationModifyGetCardsBag) outData).setClavePaginacion(clavePag);
			((CardExpirationModifyGetCardsBag) outData).setMasDatos(masDatos);
			if(tarjetas != null){
				for (int i = 0; i < tarjetas.length(); i++) {
					JSONObject card = tarjetas.optJSONObject(i);					
					CardEntity newCard = new CardEntity();
					newCard.setId(card.optJSONObject("numeroTarjeta").optString("refVal"));
					newCard.setHolder(card.optJSONObject("numeroTarjeta").optString("nombreTitular"));
					newCard.setName(card.optJSONObject("numeroTarjeta").optString("tipoTarjeta"));
					// Every listed card gets the same state text, taken from the card_available
					// string resource.
					newCard.setState(card_available);
					newCard.setAccount(RCBFormatter.formatCard(card.optJSONObject("numeroTarjeta").optString("numeroTarjeta")));
					newCard.setAmount(card.optJSONObject("importeDisponible").optDouble("importe"));
					newCard.setNumber(card.optJSONObject("numeroTarjeta").optString("numeroTarjeta"));
					((CardExpirationModifyGetCardsBag) outData).list.add(newCard);
				}
			} else {
				// Total is reset to 0 only when the response has no card array and the list is
				// still empty from earlier pages.
				if (((CardExpirationModifyGetCardsBag) outData).list.size() == 0) {
					((CardExpirationModifyGetCardsBag) outData).setTotal(0);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
