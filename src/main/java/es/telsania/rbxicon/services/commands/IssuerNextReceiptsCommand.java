/*
 * Requests an issuer's upcoming receipts without blocking, paging on from the receipts already
 * held in the screen model.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.IssuerReceiptsModel;

@EBean
public class IssuerNextReceiptsCommand extends NextReceiptsCommand {

	@Override
	protected void prepareParams() {
		nonBlocking = true;
		action = "nextReceipts";
		
		IssuerReceiptsModel iModel = (IssuerReceiptsModel)inData;
		params.put("numCompania", iModel.issuer.getIssuerId());
		// With 10 receipts loaded, ini is 11 and fin is 11 + NUM_PAGINATION_DATA; with an empty
		// list no range is sent.
		if ( iModel.nextReceipts.list.size() > 0 ) {
			int ini = iModel.nextReceipts.list.size()+1;
			int fin = ini + NUM_PAGINATION_DATA;
			params.put("inicio", ""+ini);
			params.put("fin", ""+fin);
		}
	}
	
}
