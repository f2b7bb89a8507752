package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.AccountChangesBag;
import es.telsania.rbxicon.model.entities.AccountChangesEntity;
import es.telsania.rbxicon.model.entities.ThreeString;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Gets the account change notifications associated to the domiciliation
 * receipts.<br>
 * The paging key returned by the service is stored in the AccountChangesBag,
 * because it has to be sent back to the service to retrieve the next page. <br>
 * </p>
 * 
 */
@EBean
public class AccountChangesCommand extends RCBCommand {

	@Override
	protected void prepareParams() {

		AccountChangesBag model = (AccountChangesBag) inData;
		// The paging key is sent only once the bag holds one. The first request goes without it,
		// and later requests pass back the key from the previous response to get the next page.
		if(model.getClavePaginacion() != null)params.put("clavePaginacion", model.getClavePaginacion());
		
	}

	@Override
	protected void responseSuccess(JSONObject json) {

		try {
			JSONObject response = json.optJSONObject("response");
			JSONObject listaRecibos = response.optJSONObject("listaCambiosCuenta");
			
			//Model update
			((AccountChangesBag) outData).setClavePaginacion(response.optString("clavePaginacion"));
			((AccountChangesBag) outData).setMasDatos(response.optBoolean("masDatos"));
			// The paging key and the more-data flag are stored before this return, so both are
			// updated even when the response has no change list.
			if (listaRecibos == null)return;

			JSONArray listaRecibo = listaRecibos.optJSONArray("recibosDomiciliados");
			if(listaRecibo != null){
				
				// Rows are appended to list and pairs without clearing them, so they build up
				// across pages. The total is set after the loop to the size of the stored list.
				for (int i = 0; i < listaRecibo.length(); i++) {

					JSONObject receiptJson = listaRecibo.optJSONObject(i);
					
					AccountChangesEntity accountChange = new AccountChangesEntity();
					accountChange.setIssuer(receiptJson.optString("nomcia"));
					accountChange.setReference(receiptJson.optString("refew"));
					accountChange.setDateChange(RCBFormatter.slashDate(receiptJson.optJSONObject("datalt").optString("fecha")));
					accountChange.setNewAccount(receiptJson.optJSONObject("cuenta").optString("numeroIBAN"));
					accountChange.setPreviousAccount(receiptJson.optJSONObject("cuentaAnterior").optString("numeroIBAN"));
					
					// Each pairs entry holds the issuer, date and new account of the entity added
					// to list at the same position.
					ThreeString values = new ThreeString();
					values.first = accountChange.getIssuer();
					values.second = accountChange.getDateChange();
					values.third = accountChange.getNewAccount();
					
					//Values to show
					((AccountChangesBag) outData).pairs.add(values);
					//Full entity
					((AccountChangesBag) outData).list.add(accountChange);
				}
				((AccountChangesBag) outData).setTotal(((AccountChangesBag) outData).list.size());
			}else if (((AccountChangesBag) outData).list.size() == 0){
				((AccountChangesBag) outData).setTotal(0);
			}
		
		} catch (Exception e) {
		}
	
	}
	
}
