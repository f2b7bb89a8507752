/*
 * Runs the issuer query with the user's filter. It sets the "mainIssuers" action and inherits the
 * parent's reply parsing into the outData bag.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuerFilterBag;
import es.telsania.rbxicon.model.commandbags.MainIssuersBag;
import es.telsania.rbxicon.model.screens.MainIssuersFilteredResultsModel;

@EBean
public class MainIssuersFilteredResultsCommand extends MainIssuersCommand {

	@Override
	protected void prepareParams() {
		action = "mainIssuers";
		IssuerFilterBag bag = ((MainIssuersFilteredResultsModel) inData).issuersFilterBag;
		// Dates and account are sent only when non-empty. The two order fields are always sent.
		if (bag.getInitialDate().length() > 0) {
			params.put("fechaIni", bag.getInitialDate());
		}
		if (bag.getFinalDate().length() > 0) {
			params.put("fechaFin", bag.getFinalDate());
		}
		if (bag.getAccount().length() > 0) {
			params.put("cuenta", bag.getAccount());
		}
		params.put("ordenacion", bag.getOrder());
		params.put("orden", bag.getAscdesc());

		MainIssuersBag mainIssuersBag = ((MainIssuersFilteredResultsModel) inData).issuersSearchBag;
		// Paging counts the items already in issuersSearchBag and uses the same range arithmetic
		// as MainIssuersCommand.
		if (mainIssuersBag.list.size() > 0) {
			nonBlocking = true;
			int ini = mainIssuersBag.list.size() + 1;
			int fin = ini + NUM_PAGINATION_DATA;
			params.put("inicio", new StringBuilder().append(ini).toString());
			params.put("fin", new StringBuilder().append(fin).toString());
		}

	}

}
