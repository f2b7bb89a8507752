/*
 * Loads the next page of receipts and appends them to the output bag. prepareParams works out the
 * range from how many receipts the input bag already holds. responseSuccess reads the total and
 * builds a ReceiptEntity for each listaRecibo entry, marking each one as Next.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.ReceiptsBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class NextReceiptsCommand.
 */
@EBean
public class NextReceiptsCommand extends RCBCommand {


    /**
     * {@inheritDoc}
     */
    @Override
    protected void prepareParams() {
        // Set before the parameters so that the request runs as non-blocking. It is set even when
        // no range is added.
        nonBlocking = true;
        //---------- Cast ----------//
        ReceiptsBag receiptsBag = (ReceiptsBag) inData;
        // The range is 1-based and starts after the loaded items. With 20 receipts, inicio is 21
        // and fin is 21 plus NUM_PAGINATION_DATA. With an empty list, neither key is sent.
        if (receiptsBag.list.size() > 0) {
            int ini = (receiptsBag.list.size() + 1);
            int fin = (ini + NUM_PAGINATION_DATA);
            params.put("inicio", new StringBuilder().append(ini).toString());
            params.put("fin", new StringBuilder().append(fin).toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void responseSuccess(JSONObject json) {

        try {
            //---------- Response ----------//
            JSONObject response = json.optJSONObject("response");

            //---------- Total ----------//
            ((ReceiptsBag) outData).setTotal(response.optInt("total"));

            //---------- ListaRecibos ----------//
            JSONObject listaRecibos = response.optJSONObject("listaRecibos");

            // optInt gives 0 for a missing total. When listaRecibos itself is missing, the total
            // is forced to 0 whatever that value was.
            if (listaRecibos != null) {

                JSONArray listaRecibo = listaRecibos.optJSONArray("listaRecibo");
                ReceiptEntity receipt;
                if (listaRecibo != null) {
                    for (int i = 0; i < listaRecibo.length(); ++i) {
                        JSONObject receiptJson = listaRecibo.optJSONObject(i);
                        receipt = new ReceiptEntity();
                        receipt.setId(receiptJson.optString("id"));
                        receipt.setIssuer(receiptJson.optString("emisor"));
                        String strDate = receiptJson.optString("fechaCargo");
                        // The charge date takes priority, and an empty or absent fechaCargo falls
                        // back to fechaPresentacion.
                        if (!"".equals(strDate)) {
                            receipt.setDate(strDate);
                        } else {
                            receipt.setDate(receiptJson.optString("fechaPresentacion"));
                        }
                        // optDouble yields NaN for a missing or non-numeric importe.
                        receipt.setAmount(receiptJson.optDouble("importe"));
                        receipt.setViewed(receiptJson.optString("leido"));
                        receipt.setComments(receiptJson.optString("comentari"));
                        receipt.setRefAccount(receiptJson.optString("refCuenta"));
                        receipt.setRefReceipt(receiptJson.optString("refRecibo"));
                        receipt.setType(receiptJson.optString("tipo"));
                        receipt.setAccountId(receiptJson.optString("idCuenta"));
                        // Tags the receipt as coming from this command's next-page list.
                        receipt.setTypeNextLast("Next");
                        ((ReceiptsBag) outData).list.add(receipt);
                    }
                }

            } else {
                ((ReceiptsBag) outData).setTotal(0);
            }

        } catch (Exception e) {

        }

    }
}
