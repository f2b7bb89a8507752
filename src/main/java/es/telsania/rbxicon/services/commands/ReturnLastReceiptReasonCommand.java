/*
 * Fetches one receipt's details using four identifiers from the ReceiptEntity in inData.
 * responseSuccess builds a fresh ReceiptEntity from the "response" object and stores it in the
 * ReturnReasonBag held in outData.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ReturnReasonBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class ReturnLastReceiptReasonCommand extends RCBCommand {
  
  @Override
  protected void prepareParams() {
    params.put("refRecibo", ((ReceiptEntity) inData).getRefReceipt());
    params.put("refCuenta", ((ReceiptEntity) inData).getRefAccount());
    params.put("refEmisor", ((ReceiptEntity) inData).getRefIssuer());
    params.put("numRecibo", ((ReceiptEntity) inData).getId());
  }

  @Override
  protected void responseSuccess(JSONObject json) {

    try {

      // A reply without "response" makes the first optDouble below throw NullPointerException,
      // which is swallowed, so the bag's receipt keeps its previous value.
      JSONObject receiptDic = json.optJSONObject("response");
      
      ReceiptEntity entity = new ReceiptEntity();
      // optDouble yields NaN for a missing or non-numeric importe.
      entity.setAmount(receiptDic.optDouble("importe"));
      entity.setStatus(receiptDic.optString("estado"));
      entity.setFormattedAccount(receiptDic.optString("numeroIBAN"));
      entity.setDate(receiptDic.optString("fechaCargo"));
      entity.setIssuer(receiptDic.optString("nomCia"));
      entity.setConcept(receiptDic.optString("conEmi"));
      entity.setReference(receiptDic.optString("referencia"));
      
      ((ReturnReasonBag) outData).setReceipt(entity);

    } catch (Exception ex) {

    }

  }

}
