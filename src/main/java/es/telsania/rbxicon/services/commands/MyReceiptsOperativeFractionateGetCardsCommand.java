/*
 * Requests the cards a receipt can be split onto, one page at a time, and appends each card to the
 * output bag's list. prepareParams sends the receipt's references plus the paging key.
 * responseSuccess stores the returned paging key and the more-data flag, then builds a CardEntity
 * for each usable entry.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.model.commandbags.FractionateGetCardsBag;
import es.telsania.rbxicon.model.entities.CardEntity;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class MyReceiptsOperativeFractionateGetCardsCommand extends RCBCommand {

	/**
	 * Text given to every parsed card as its state. It is loaded from the card_available string
	 * resource when the subclass initialises.
	 */
	@StringRes
	String card_available;
	
   @Override
   protected void prepareParams() {
      //---------- Cast ----------//
      ReceiptEntity model = (ReceiptEntity) inData;

      // inData must be the ReceiptEntity itself, not a bag as the sibling commands take. numRecibo
      // is filled from its id.
      params.put("refRecibo", model.getRefReceipt());
      params.put("refCuenta", model.getRefAccount());
      params.put("refEmisor", model.getRefIssuer());
      params.put("numRecibo", model.getId());
      params.put("clavePaginacion", model.getClavePaginacion());

      if (model.getColectivo() != null) {
         params.put("colectivo", model.getColectivo());
      } else {
         params.put("colectivo", "");
      }
   }

   @Override
   protected void responseSuccess(JSONObject json) {

      try {
         // The paging key and masDatos are stored before the cards, so they are set even when
         // tarjetas is absent. A missing response object throws inside the try, and only a stack
         // trace is printed.
         JSONObject response = json.optJSONObject("response");
         JSONArray tarjetas = response.optJSONArray("tarjetas");
         CardEntity card;
         ((FractionateGetCardsBag) outData).setClavePaginacion(response.optString("clavePaginacion"));
         ((FractionateGetCardsBag) outData).setMasDatos(response.optBoolean("masDatos"));
         if (tarjetas != null) {
            for (int i = 0; i < tarjetas.length(); i++) {
               // An entry lacking the numeroTarjeta or importeDisponible object is skipped and
               // the loop goes on with the remaining cards.
               JSONObject tempJson = tarjetas.optJSONObject(i);
               if (tempJson == null) {
                  continue;
               }
               JSONObject cardJson = tempJson.optJSONObject("numeroTarjeta");
               JSONObject amountJson = tempJson.optJSONObject("importeDisponible");
               if (cardJson == null || amountJson == null) {
                  continue;
               }
               card = new CardEntity();
               card.setName(cardJson.optString("tipoTarjeta"));
               // account holds the formatted card number and number holds the raw value, both
               // taken from the same numeroTarjeta field.
               card.setAccount(RCBFormatter.formatCard(cardJson.optString("numeroTarjeta")));
               card.setNumber(cardJson.optString("numeroTarjeta"));
               // optDouble yields NaN when importe is missing or not numeric.
               card.setAmount(amountJson.optDouble("importe"));
               card.setRefVal(cardJson.optString("refVal"));
               card.setState(card_available);
               ((FractionateGetCardsBag) outData).list.add(card);
            }
         } else {
            // Total is touched only here. It becomes zero when the response has no cards and
            // nothing was loaded before, and otherwise keeps its prior value.
            if (((FractionateGetCardsBag) outData).list.size() == 0) {
               ((FractionateGetCardsBag) outData).setTotal(0);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
