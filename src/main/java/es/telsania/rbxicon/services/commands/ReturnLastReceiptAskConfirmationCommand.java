/*
 * Sends a receipt's three references and a reason code from the ReturnAskConfirmationBag in
 * inData, then copies the confirmation details from the reply. responseSuccess first copies
 * "AUT001OUT" into the operative entity of outData through RCBFormatter. It then reads the "dades"
 * fields into the same bag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.OperativeBag;
import es.telsania.rbxicon.model.commandbags.ReturnAskConfirmationBag;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONObject;

@EBean
public class ReturnLastReceiptAskConfirmationCommand extends RCBCommand {

  @Override
  protected void prepareParams() {

    params.put("refRecibo", ((ReturnAskConfirmationBag) inData).getReceipt().getRefReceipt());
    params.put("refCuenta", ((ReturnAskConfirmationBag) inData).getReceipt().getRefAccount());
    params.put("refEmisor", ((ReturnAskConfirmationBag) inData).getReceipt().getRefIssuer());

    String motivo = ((ReturnAskConfirmationBag) inData).getReason();

    // Only the reasons "005" and "006" are sent, mapped to "0" and "1". Any other value, including
    // null, adds no motivo parameter.
    if ("005".equals(motivo)) {
      params.put("motivo", "0");
    } else if ("006".equals(motivo)) {
      params.put("motivo", "1");
    }

  }

  @Override
  protected void responseSuccess(JSONObject json) {

    try {

      JSONObject response = json.optJSONObject("response");
      JSONObject aut001out = response.optJSONObject("AUT001OUT");
      // outData is cast both to OperativeBag and to ReturnAskConfirmationBag, so it must be both.
      // The operative is copied before "dades" is read, so a reply missing "dades" still fills the
      // operative. It then throws a NullPointerException that the catch swallows.
      RCBFormatter.copyAUT001OUTToOperativeEntity(aut001out, ((OperativeBag) outData).getOperative());

      JSONObject dades = response.optJSONObject("dades");

      ReturnAskConfirmationBag bag = (ReturnAskConfirmationBag) outData;

      bag.setAmount(dades.optDouble("importe"));
      bag.setAccount(dades.optString("numeroIBAN"));
      bag.setHolder(dades.optString("titularDom"));
      bag.setIssuerId(dades.optString("nifEmi"));
      bag.setInfo(dades.optString("infoAdi"));
      bag.setConcept(dades.optString("conEmi"));
      bag.setCost(dades.optDouble("comision"));
      bag.setReference(dades.optString("referencia"));
      bag.setReason(dades.optString("motivo"));
      bag.setDate(dades.optString("fechaCargo"));
      bag.setIssuer(dades.optString("nomCia"));

    } catch (Exception ex) {

    }

  }

}
