/*
 * Builds a filtered, paginated receipt search on top of LastReceiptsCommand, reusing its
 * "lastReceipts" action. prepareParams turns each non-empty field of the filter bag in inData into
 * a request parameter and fixes the sort order. It then derives the next page window from how many
 * receipts the search bag already holds.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ReceiptsBag;
import es.telsania.rbxicon.model.screens.ReceiptsFilteredResultsModel;

@EBean
public class ReceiptsSearchCommand extends LastReceiptsCommand {

  @Override
  protected void prepareParams() {

    this.action = "lastReceipts";

    ReceiptsFilteredResultsModel model = (ReceiptsFilteredResultsModel) inData;

    // Every getter must return non-null, since length() is called on each. An empty string leaves
    // that filter out of the request entirely.
    if (model.receiptFilterBag.getAccountContract().length() > 0) {
      params.put("contrato", model.receiptFilterBag.getAccountContract());
    }

    if (model.receiptFilterBag.getAccountEntity().length() > 0) {
      params.put("entidad", model.receiptFilterBag.getAccountEntity());
    }

    if (model.receiptFilterBag.getAccountOffice().length() > 0) {
      params.put("oficina", model.receiptFilterBag.getAccountOffice());
    }

    if (model.receiptFilterBag.getFinalDate().length() > 0) {
      params.put("fechaFin", model.receiptFilterBag.getFinalDate());
    }

    if (model.receiptFilterBag.getInitialDate().length() > 0) {
      params.put("fechaIni", model.receiptFilterBag.getInitialDate());
    }

    if (model.receiptFilterBag.getIssuerID().length() > 0) {
      params.put("numCompania", model.receiptFilterBag.getIssuerID());
    }

    if (model.receiptFilterBag.getAmountMin().length() > 0) {
      params.put("importe", model.receiptFilterBag.getAmountMin());
    }

    if (model.receiptFilterBag.getAmountMax().length() > 0) {
      params.put("importe2", model.receiptFilterBag.getAmountMax());
    }

    if (model.receiptFilterBag.getReceiptState().length() > 0) {
      params.put("estado", model.receiptFilterBag.getReceiptState());
    }

    if (model.receiptFilterBag.getCategoryId().length() > 0) {
      params.put("idCategoria", model.receiptFilterBag.getCategoryId());
    }

    if (model.receiptFilterBag.getRefValCuenta().length() > 0) {
      params.put("refCuenta", model.receiptFilterBag.getRefValCuenta());
    }

    // Sort key "F" with order "DESC" is sent on every search, whatever the filter.
    params.put("ordenacion", "F");
    params.put("orden", "DESC");

    ReceiptsBag receiptsBag = model.receiptsSearchBag;

    this.nonBlocking = true;

    // The window starts right after the receipts already loaded. With 20 in the list and
    // NUM_PAGINATION_DATA of 10, inicio is 21 and fin is 31; an empty list starts at 1.
    int ini = receiptsBag.list.size() + 1;
    int fin = ini + NUM_PAGINATION_DATA;

    params.put("inicio", Integer.toString(ini));
    params.put("fin", Integer.toString(fin));
  }

}
