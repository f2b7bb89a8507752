/*
 * Fetches one page of payment orders. It sends the pagination key from the input bag and stores
 * the next key and the 'masDatos' flag in the output. Each entry of 'listaOrdenesPago.ordenesPago'
 * becomes a PaidAndUnpaidOrdersEntity with a date reformatted by RCBFormatter.slashDate. Its
 * references come from three parallel arrays at the same index. Entities are appended to the bag's
 * existing list instead of replacing it.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidOrdersBag;
import es.telsania.rbxicon.model.entities.PaidAndUnpaidOrdersEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class PaidAndUnpaidOrdersCommand extends RCBCommand {

    @Override
    protected void prepareParams() {
        this.action = "payOrders";
        params.put("clavePaginacion", ((PaidAndUnpaidOrdersBag) inData).getClavePaginacion());
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            JSONObject response = json.optJSONObject("response");
            JSONObject listaOrdenes = response.optJSONObject("listaOrdenesPago");
            JSONArray listaRefNombreEmisoras = response.optJSONArray("listaRefNombreEmisoras");
            JSONArray listaRefOrdenesPago = response.optJSONArray("listaRefOrdenesPago");
            JSONArray listaRefCuentas = response.optJSONArray("listaRefNumeroCuentas");

            ((PaidAndUnpaidOrdersBag) outData).setClavePaginacion(response.optString("clavePaginacion"));
            ((PaidAndUnpaidOrdersBag) outData).setMasDatos(response.optBoolean("masDatos"));

            if (listaOrdenes != null) {
                JSONArray listaOrden = listaOrdenes.optJSONArray("ordenesPago");

                if (listaOrden != null) {
                    for (int i = 0; i < listaOrden.length(); i++) {
                        JSONObject receiptJson = listaOrden.optJSONObject(i);

                        // An entry without 'fechaAlta' throws here, and the catch below ends the
                        // loop, keeping only earlier entries.
                        String date = RCBFormatter.slashDate(receiptJson.optJSONObject("fechaAlta").optString("fecha"));

                        // References are matched by index: for order 2, element 2 of each array;
                        // an index past the end gives an empty string, while a missing array
                        // throws and stops the loop.
                        String refCuenta = listaRefCuentas.optString(i);
                        String refOrder = listaRefOrdenesPago.optString(i);
                        String refNombreEmisor = listaRefNombreEmisoras.optString(i);

                        PaidAndUnpaidOrdersEntity value = new PaidAndUnpaidOrdersEntity();
                        value.setIssuer(receiptJson.optString("nomCia"));
                        value.setReference(receiptJson.optString("referencia"));
                        value.setDate(date);
                        value.setRefAccount(refCuenta);
                        value.setRefOrder(refOrder);
                        value.setRefNombreEmisor(refNombreEmisor);

                        ((PaidAndUnpaidOrdersBag) outData).list.add(value);
                    }
                } else {
                    // Total becomes 0 only when the page has no 'ordenesPago' array and nothing
                    // was collected on earlier calls.
                    if (((PaidAndUnpaidOrdersBag) outData).list.size() == 0) {
                        ((PaidAndUnpaidOrdersBag) outData).setTotal(0);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
