/*
 * Requests one receipt by its number, type and account id. It turns the "response" object into a
 * new ReceiptEntity plus the list of operatives offered for that receipt. Receipt fields come from
 * the "MIR007OUT" object and operatives from the "opcionesMenuOUT" array. Both results are stored
 * on the ReceiptsDetailBag in outData.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ReceiptsDetailBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Command to get the detail of a receipt and its available operatives
 * 
 */
@EBean
public class ReceiptDetailCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// inData must hold a receipt; a null receipt throws here, outside any catch in this
		// method.
		ReceiptEntity receiptEntity = ((ReceiptsDetailBag) inData).getReceipt();
		params.put("numRecibo", receiptEntity.getId());
		params.put("tipo", receiptEntity.getType());
		params.put("idCuenta", receiptEntity.getAccountId());
	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {

			JSONObject results = response.optJSONObject("response");
			// If "MIR007OUT" is missing, the first optString throws and the catch absorbs it.
			// Neither the receipt nor the operatives are then set on outData.
			JSONObject outputBag = results.optJSONObject("MIR007OUT");
			ReceiptEntity receiptEntity = new ReceiptEntity();
			receiptEntity.setIssuer(outputBag.optString("emisor"));
			receiptEntity.setDate( outputBag.optString("fechaCargo"));
			// optDouble yields NaN for an absent or non-numeric value; the same applies to the
			// three other amounts below.
			receiptEntity.setAmount(outputBag.optDouble("importe"));
			receiptEntity.setViewed( outputBag.optString("leido"));
			receiptEntity.setStatus( outputBag.optString("estado"));
			receiptEntity.setCategory( outputBag.optString("categoria"));
			receiptEntity.setComments( outputBag.optString("comentari"));
			receiptEntity.setReference( outputBag.optString("referenciaEmisor"));
			receiptEntity.setIssuerId( outputBag.optString("numCompania"));
			receiptEntity.setLastYearAmount( outputBag.optDouble("importeAnoAnterior"));
			receiptEntity.setLastAmount( outputBag.optDouble("importeUltimsrebuts"));
			receiptEntity.setRefIssuer( outputBag.optString("refEmisor"));
			receiptEntity.setRefReceipt( outputBag.optString("refRecibo"));
			receiptEntity.setRefCommunicatedAccount( outputBag.optString("refCuentaComunicado"));
			receiptEntity.setConcept( outputBag.optString("conceptoEmisor"));
			receiptEntity.setAccountId( outputBag.optString("idCuenta"));
			receiptEntity.setRefAccount( outputBag.optString("refCuenta"));
			receiptEntity.setAverageAmount( outputBag.optDouble("promig"));
			receiptEntity.setHolder( outputBag.optString("titularDomiciliacion"));
			receiptEntity.setType( outputBag.optString("tipo"));
			receiptEntity.setId( outputBag.optString("numRecibo"));
			receiptEntity.setFormattedAccount( outputBag.optString("numeroIBAN"));
			receiptEntity.setFractional( outputBag.optString("fraccionat"));
			receiptEntity.setExtraInfo( outputBag.optString("infoAdicional"));
			receiptEntity.setStateDescription( outputBag.optString("litEstadoRecibo"));
			// A fixed value for every receipt loaded here, not read from the response.
			receiptEntity.setTypeNextLast( "Last");
			receiptEntity.setColectivo( outputBag.optString("colectivo"));

			((ReceiptsDetailBag) outData).setReceipt(receiptEntity);
			
			// A missing array gives an empty list rather than null. Each entry is read with
			// optString, so a non-string entry becomes its string form.
			JSONArray operatives = results.optJSONArray("opcionesMenuOUT");
			ArrayList<String> operativesArray = new ArrayList<String>();
			if ( operatives!=null ){
				for ( int i=0 ; i< operatives.length() ; i++ ){
					operativesArray.add( operatives.optString(i));
				}
			}
			
			((ReceiptsDetailBag) outData).setReceiptOperatives( operativesArray);
			
			
		} catch (Exception e) {

		}
	}

}
