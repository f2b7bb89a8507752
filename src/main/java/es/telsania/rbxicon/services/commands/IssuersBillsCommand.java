/*
 * Lists bills for an issuer by name. The request carries only the name; responseSuccess turns each
 * entry of response.llistaFactures into a TwoString of issuer and charge date without its year,
 * adds it to the output bag and sets total to the array length.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersBillsBag;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersBillsCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		
		params.put("nombre", ((IssuersBillsBag) inData).issuerName);

	}
	
	@Override
	protected void responseSuccess(JSONObject json) {
		
		try {
		
			JSONArray listaFacturas = json.optJSONObject("response").optJSONArray("llistaFactures");
			// When the array is absent, total becomes 0 and nothing is added. Entries are appended
			// to what the bag's list already holds, so reusing a bag keeps earlier results.
			if ( listaFacturas != null ) {
				((IssuersBillsBag) outData).setTotal(listaFacturas.length());
				for (int i = 0; i < listaFacturas.length(); i++) {
					
					JSONObject receiptJson = listaFacturas.optJSONObject(i);
					String issuerName = receiptJson.optString("emissor");
					String dateStr = receiptJson.optString("dataCarrec");
					
					// Modify date by removing the year
					dateStr = RCBFormatter.removeYear(dateStr);
					
					TwoString twoStr = new TwoString();
					twoStr.first = issuerName;
					twoStr.second = dateStr;
					
					((IssuersBillsBag) outData).list.add(twoStr);
					
				}
			} else {
				((IssuersBillsBag) outData).setTotal(0);
			}

			
		} catch (Exception e) {
		}			
	}

}
