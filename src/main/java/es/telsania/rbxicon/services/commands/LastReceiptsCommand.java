/*
 * Requests a page of an account's latest receipts and appends each receipt in
 * response.listaRecibos.listaRecibo to a ReceiptsBag as a ReceiptEntity tagged "Last".
 * prepareParams works out the page range from how many receipts inData already holds, and can
 * restrict the request to paid receipts. responseSuccess sets the bag's total from the server's
 * "total" field, not from how many entries arrived.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ReceiptsBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Un comando para obtener una lista de recibos de una cuenta
 */
@EBean
public class LastReceiptsCommand extends RCBCommand {
	
	/**
	 * When true, prepareParams adds estado=C so that only paid receipts are requested.
	 */
	public boolean pagados;

    @Override
    protected void prepareParams() {
    	
    	// Obtener los recibos más recientes, paginando a partir de los ya cargados
		nonBlocking = true;
		// inData must be a ReceiptsBag; an empty list means the first page, sent with no range.
		ReceiptsBag receiptsBag = (ReceiptsBag) inData;
		if (receiptsBag.list.size() > 0) {
			// Example: with 20 receipts loaded, inicio is 21 and fin is 21 plus
			// NUM_PAGINATION_DATA.
			int ini = receiptsBag.list.size() + 1;
			int fin = ini + NUM_PAGINATION_DATA;
			params.put("inicio", "" + ini);
			params.put("fin", "" + fin);
		}
		
		if (pagados) {
			// Obtener sólo los recibos pagados
			params.put("estado", "C");
		}
    	
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
        	// A missing "response" gives null here, so setTotal throws and the outer catch ends
        	// parsing with nothing changed.
        	JSONObject response = json.optJSONObject("response");
        	((ReceiptsBag) outData).setTotal(response.optInt("total"));
        	JSONObject listaRecibos = response.optJSONObject("listaRecibos");
        	// Either level missing leaves the total set but adds no receipts.
        	if(listaRecibos != null) {
        		JSONArray listaRecibo = listaRecibos.optJSONArray("listaRecibo");
        		if(listaRecibo != null) {
        			// Appends to whatever outData already holds, so earlier pages are kept.
        			for(int i = 0; i < listaRecibo.length(); i++) {
        				JSONObject receiptJson = listaRecibo.optJSONObject(i);
        				ReceiptEntity receipt = new ReceiptEntity();
        				receipt.setId(receiptJson.optString("id"));
        				receipt.setIssuer(receiptJson.optString("emisor"));
        				receipt.setDate(receiptJson.optString("fechaCargo"));
        				// optDouble gives NaN when "importe" is absent or not numeric.
        				receipt.setAmount(receiptJson.optDouble("importe"));
        				receipt.setViewed(receiptJson.optString("leido"));
        				receipt.setStatus(receiptJson.optString("estado"));
        				receipt.setType(receiptJson.optString("tipo"));
        				receipt.setAccountId(receiptJson.optString("idCuenta"));
        				receipt.setRefAccount(receiptJson.optString("refCuenta"));
        				receipt.setRefReceipt(receiptJson.optString("refRecibo"));
        				// Marks where the receipt came from, as opposed to other receipt lists.
        				receipt.setTypeNextLast("Last");
        				((ReceiptsBag) outData).list.add(receipt);
					}
        		}
        	}
        	
        	
            
        } catch (Exception e) {
        }
    }
}
