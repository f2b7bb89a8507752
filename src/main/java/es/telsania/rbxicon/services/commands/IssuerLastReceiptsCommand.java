package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.IssuerReceiptsModel;

/**
 * Requests the last receipts of an issuer.
 *
 */
@EBean
public class IssuerLastReceiptsCommand extends LastReceiptsCommand {
			
	/**
	 * Prepare params adding as param the issuerId and, when receipts are
	 * already loaded, the next pagination range.
	 */

	@Override
	protected void prepareParams() {
			
		// Page fetches do not block the UI.
		nonBlocking = true;
		action = "lastReceipts";
		
		IssuerReceiptsModel iModel = (IssuerReceiptsModel)inData;		
		params.put("numCompania", iModel.issuer.getIssuerId());
		// With nothing loaded yet, only numCompania is sent and no range is requested.
		if ( iModel.lastReceipts.list.size() > 0 ) {
			// The next page starts after the loaded items. For example, 20 loaded gives inicio=21
			// and fin=21+NUM_PAGINATION_DATA.
			int ini = iModel.lastReceipts.list.size()+1;
			int fin = ini + NUM_PAGINATION_DATA;
			params.put("inicio", ""+ini);
			params.put("fin", ""+fin);
		}
	}
}
