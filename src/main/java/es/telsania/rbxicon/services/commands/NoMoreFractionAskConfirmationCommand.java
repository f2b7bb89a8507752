/*
 * Asks the service to confirm stopping further instalments on a fraction order, then reads the
 * confirmation details. The order reference comes from the public bag field, and the account and
 * colectivo come from the FractionOrderEntity input. The response fills the operative entity
 * first, then the account, issuer, holder, reference, identifier and state of the output bag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.commandbags.NoMoreFractionAskConfirmationBag;
import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class NoMoreFractionAskConfirmationCommand extends RCBCommand {

   /**
    * Must be assigned before the command runs. prepareParams reads refOrden from it and fails with
    * a NullPointerException when it is null.
    */
   public FractionOrderDetailBag bag;

   @Override
   protected void prepareParams() {
      //---------- Cast ----------//
      FractionOrderEntity entity = (FractionOrderEntity) inData;

      params.put("refOrden", bag.getRefOrder());
      params.put("refCuenta", entity.getRefAccount());

      // colectivo is always present in the request, and it is empty when the entity has none.
      if (entity.getColectivo() != null) {
         params.put("colectivo", entity.getColectivo());
      } else {
         params.put("colectivo", "");
      }
   }

   @Override
   protected void responseSuccess(JSONObject json) {

      // issuer is read from nombreCompania and issuerid from identificador. Missing keys become
      // empty strings, and a missing response or dades object ends the command as an error.
      try {
         //---------- Response ----------//
         JSONObject response = json.optJSONObject("response");

         //---------- AUT001OUT ----------//
         JSONObject aut001out = response.optJSONObject("AUT001OUT");
         RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

         //---------- Dades ----------//
         JSONObject dades = response.optJSONObject("dades");
         ((NoMoreFractionAskConfirmationBag) outData).setAccount(dades.optString("numeroIBAN"));
         ((NoMoreFractionAskConfirmationBag) outData).setIssuer(dades.optString("nombreCompania"));
         ((NoMoreFractionAskConfirmationBag) outData).setHolder(dades.optString("titular"));
         ((NoMoreFractionAskConfirmationBag) outData).setReference(dades.optString("referencia"));
         ((NoMoreFractionAskConfirmationBag) outData).setIssuerid(dades.optString("identificador"));
         ((NoMoreFractionAskConfirmationBag) outData).setState(dades.optString("estado"));
      } catch (Exception e) {
         // Parsing errors leave as unchecked exceptions instead of being swallowed.
         throw new RuntimeException(e);
      }
   }
}
