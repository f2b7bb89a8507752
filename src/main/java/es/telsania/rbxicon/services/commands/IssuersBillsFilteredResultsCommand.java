/*
 * Searches bills by filter. prepareParams sends the issuersBills action with the issuer id and the
 * initial and final dates from an IssuerFilterBag; responseSuccess turns response.llistaFactures
 * into TwoString pairs of issuer and year-less charge date in an IssuersBillsBag, with total set
 * to the array length.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;
import es.telsania.rbxicon.model.commandbags.IssuersBillsBag;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersBillsFilteredResultsCommand extends RCBCommand {

	/**
	 * Unlike IssuersBillsCommand, this sets the action explicitly and sends no "nombre" parameter:
	 * it sends the filter's issuer id and dates under the names the news filter uses.
	 */
	@Override
	protected void prepareParams() {
		action = "issuersBills";
		// inData must be an IssuerFilterBag, while responseSuccess casts outData to
		// IssuersBillsBag; input and output use different types.
		IssuerFilterBag bag = (IssuerFilterBag) inData;
		params.put("femisor", bag.getIssuerID());
		params.put("fdatai", bag.getInitialDate());
		params.put("fdataf", bag.getFinalDate());
	}

	@Override
	protected void responseSuccess(JSONObject json) {
		
		// If the response object is missing, the exception is caught and neither total nor list
		// changes.
		try {
			JSONArray listaFacturas = json.optJSONObject("response").optJSONArray("llistaFactures");
			// Total is set before the loop from the array length; when the key is absent total is
			// 0 and the list is left as it was.
			if ( listaFacturas != null ) {
				((IssuersBillsBag) outData).setTotal(listaFacturas.length());
				for (int i = 0; i < listaFacturas.length(); i++) {
					JSONObject receiptJson = listaFacturas.optJSONObject(i);
					String issuerName = receiptJson.optString("emissor");
					String dateStr = receiptJson.optString("dataCarrec");
					
					// Modify date by removing the year
					dateStr = RCBFormatter.removeYear(dateStr);
					
					// Each pair holds the issuer name first and the shortened date second, in the
					// order the entries arrive.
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
