/*
 * Fetches the instalment options for splitting a receipt onto a chosen card and collects them into
 * the output bag. prepareParams sends the receipt and card references. responseSuccess turns each
 * fraccionamientos entry into a FractionateTermEntity and then sets the total.
 */
package es.telsania.rbxicon.services.commands;

import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.FractionateGetTermsBag;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class MyReceiptsOperativeFractionateGetTermsCommand extends RCBCommand {

   @Override
   protected void prepareParams() {
      //---------- Cast ----------//
      FractionateGetTermsBag model = (FractionateGetTermsBag) inData;

      params.put("refRecibo", model.receipt.getRefReceipt());
      params.put("refCuenta", model.receipt.getRefAccount());
      params.put("refTarjeta", model.card.getRefVal());
      params.put("refEmisor", model.receipt.getRefIssuer());

      if (model.receipt.getColectivo() != null) {
         params.put("colectivo", model.receipt.getColectivo());
      } else {
         params.put("colectivo", "");
      }
   }

   @Override
   protected void responseSuccess(JSONObject json) {

      try {
    	  // Logs the whole response at debug level with two-space indentation.
    	  Log.d("JSON Response", json.toString(2));
         JSONObject response = json.optJSONObject("response");
         JSONArray fraccionamientos = response.optJSONArray("fraccionamientos");
         FractionateTermEntity frac;
         if (fraccionamientos != null) {
            for (int i = 0; i < fraccionamientos.length(); i++) {
               JSONObject fracJson = fraccionamientos.optJSONObject(i);
               frac = new FractionateTermEntity();
               frac.setCodFrac(fracJson.optString("codFrac"));
               frac.setIntFrac(fracJson.optString("intFrac"));
               frac.setTxtFrac(fracJson.optString("txtFrac"));
               // colectiu is read for each term, so every option carries its own value.
               frac.setColectiu(fracJson.optString("colectiu"));
               ((FractionateGetTermsBag) outData).list.add(frac);
            }
            ((FractionateGetTermsBag) outData).setTotal(((FractionateGetTermsBag) outData).list.size());
         } else {
            // Without a fraccionamientos array, total is reset to zero only when the list is
            // empty. A list that already has entries keeps its total.
            if (((FractionateGetTermsBag) outData).list.size() == 0) {
               ((FractionateGetTermsBag) outData).setTotal(0);
            }
         }
      } catch (Exception e) {
      }

   }
}
