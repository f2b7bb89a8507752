/*
 * Builds the request that asks to confirm splitting a receipt into card instalments, and reads the
 * confirmation details back. prepareParams takes the receipt, the chosen card and the term from
 * the input bag and fills the request parameters. responseSuccess copies the AUT001OUT block into
 * the output bag's operative entity, then copies the dades fields into the same bag. The output
 * object is cast both to OperativeBag and to the confirmation bag, so it must be both.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.MyReceiptsOperativeFractionateAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class MyReceiptsOperativeFractionateAskConfirmationCommand extends RCBCommand {

   /**
    * model.receipt and model.card must be set, because a null in either fails on its first access.
    * refTarjeta comes from the card's refVal, so the card passed in needs a refVal.
    */
   @Override
   protected void prepareParams() {
      //---------- Cast ----------//
      MyReceiptsOperativeFractionateAskConfirmationBag model = (MyReceiptsOperativeFractionateAskConfirmationBag) inData;

      params.put("refRecibo", model.receipt.getRefReceipt());
      params.put("refCuenta", model.receipt.getRefAccount());
      params.put("refTarjeta", model.card.getRefVal());
      params.put("refEmisor", model.receipt.getRefIssuer());
      params.put("plazo", model.getTerm());

      // colectivo is always sent, and a null value becomes an empty string. colectiu on the next
      // step is passed exactly as the field holds it.
      if (model.receipt.getColectivo() != null) {
         params.put("colectivo", model.receipt.getColectivo());
      } else {
         params.put("colectivo", "");
      }
      
      params.put("colectiu", model.colectiu);
   }

   @Override
   protected void responseSuccess(JSONObject json) {

      // Each optString below yields an empty string when its key is missing. A missing response or
      // dades object ends parsing at that point, and the command ends as an error. The
      // term is filled from tipoPago in the response, not from the plazo sent in the request.
      try {
         //---------- Response ----------//
         JSONObject response = json.optJSONObject("response");

         //---------- AUT001OUT ----------//
         JSONObject aut001out = response.optJSONObject("AUT001OUT");
         // Operative data is filled before dades, so if dades is missing the operative entity has
         // already been written when parsing stops.
         RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

         //---------- Dades ----------//
         JSONObject dades = response.optJSONObject("dades");
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setConcept(dades.optString("concepto"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setState(dades.optString("estado"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setDate(dades.optString("fechaCargo"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setAssociatedAccount(dades.optString("numeroIBAN"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setIssuer(dades.optString("emisor"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setHolder(dades.optString("titular"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setReference(dades.optString("referencia"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setIssuerId(dades.optString("identificadorEmisor"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setExtraInfo(dades.optString("infoAdicional"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setSaldo(dades.optString("saldo"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setAmountTerm(dades.optString("importePlazo"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setCardNumber(dades.optString("numeroTarjeta"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setCardHolder(dades.optString("titularTarjeta"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setInterest(dades.optString("tipoInteres"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setTae(dades.optString("TAE"));
         ((MyReceiptsOperativeFractionateAskConfirmationBag) outData).setTerm(dades.optString("tipoPago"));
      } catch (Exception e) {
         // Wrapping keeps the failure unchecked, so it leaves this method instead of being
         // absorbed here as the list commands do.
         throw new RuntimeException(e);
      }

   }
}
