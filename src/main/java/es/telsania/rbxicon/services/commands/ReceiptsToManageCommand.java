/*
 * Parses the reply's "listaRecibos" array into the ReceiptsBag held in outData; no request
 * parameters are added here. Each array entry becomes a ReceiptEntity appended to the bag's list,
 * and the bag total is set to the array's length.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ReceiptsBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class ReceiptsToManageCommand extends RCBCommand {

  @Override
  protected void responseSuccess(JSONObject json) {

    try {

      JSONArray listaRecibo = json.optJSONObject("response").optJSONArray("listaRecibos");

      // Without the array the total becomes 0, and receipts already in the list remain there.
      if (listaRecibo != null) {

        ((ReceiptsBag) outData).setTotal(listaRecibo.length());

        // Entries are appended to the list's current contents, not swapped in for them.
        for (int i = 0; i < listaRecibo.length(); i++) {

          JSONObject reciboJson = listaRecibo.optJSONObject(i);

          ReceiptEntity recibo = new ReceiptEntity();

          recibo.setId(reciboJson.optString("id"));
          recibo.setIssuer(reciboJson.optString("emisor"));

          // The fechaCargo date is preferred; an empty one falls back to fechaPresentacion.
          String strDate = reciboJson.optString("fechaCargo");

          if (strDate != null && strDate.length() > 0) {
            recibo.setDate(strDate);
          } else {
            recibo.setDate(reciboJson.optString("fechaPresentacion"));
          }

          recibo.setId(reciboJson.optString("numRecibo"));
          // optDouble gives NaN when importe is missing or not numeric.
          recibo.setAmount(reciboJson.optDouble("importe"));
          recibo.setViewed(reciboJson.optString("leido"));
          recibo.setStatus(reciboJson.optString("estado"));
          recibo.setType(reciboJson.optString("tipo"));
          recibo.setComments(reciboJson.optString("descEstado"));
          recibo.setAccountId(reciboJson.optString("idCuenta"));
          recibo.setRefAccount(reciboJson.optString("refCuenta"));
          recibo.setRefReceipt(reciboJson.optString("refRecibo"));

          ((ReceiptsBag) outData).list.add(recibo);

        }

      } else {

        ((ReceiptsBag) outData).setTotal(0);

      }

    } catch (Exception ex) {

    }

  }

}
