/*
 * Submits a new bill. prepareParams copies issuer name, amount, account fields, charge date and
 * comment from the IssuerAddNewBillModel into the request, and responseSuccess stores the returned
 * bill id on the output model.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.IssuerAddNewBillModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class IssuersAddBillCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		
		params.put("nomEmissor", ((IssuerAddNewBillModel) inData).getIssuer());
		params.put("importe", ((IssuerAddNewBillModel) inData).getAmount());
		
		// Issuer values
		params.put("entitat", ((IssuerAddNewBillModel) inData).getEntitat());
		params.put("oficina", ((IssuerAddNewBillModel) inData).getOficina());
		params.put("DC", ((IssuerAddNewBillModel) inData).getDc());
		params.put("contracte", ((IssuerAddNewBillModel) inData).getContracte());
		
		params.put("dataCarrec", ((IssuerAddNewBillModel) inData).getDate());
		params.put("comentari", ((IssuerAddNewBillModel) inData).getComment());
		
		// The image path is read but not sent
		String photo = ((IssuerAddNewBillModel) inData).getImagePath();
		// Throws NullPointerException when the image path is null, so a path must be set before
		// the command runs.
		photo.length();
	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		
		// If the response object is absent the exception is swallowed and no bill id is set; a
		// missing idfactura key gives "".
		try{
			
			JSONObject response = json.optJSONObject("response");
			String idfactura = response.optString("idfactura");
			
			((IssuerAddNewBillModel) outData).setIdBill(idfactura);
			
		}catch(Exception e){
			
		}
	}

}
