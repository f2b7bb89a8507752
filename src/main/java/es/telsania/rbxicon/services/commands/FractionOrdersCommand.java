package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.FractionOrdersBag;
import es.telsania.rbxicon.model.commandbags.PaidAndUnpaidOrdersBag;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class FractionOrdersCommand extends RCBCommand {

    @Override
    protected void prepareParams() {
        // An empty paging key is left out of the request; a null one throws NullPointerException
        // here.
        if (!((FractionOrdersBag) inData).getClavePaginacion()
                .equals("")) {
            params.put("clavePaginacion", ((FractionOrdersBag) inData)
                    .getClavePaginacion());
        }
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            JSONObject response = json.optJSONObject("response");
            // Needs both the response and listaOrdenes objects; if either is missing nothing is
            // stored and the command ends as an error.
            JSONArray listaRecibo = response.optJSONObject("listaOrdenes")
                    .optJSONArray("ordenesFraccionamiento");
            // Only the first entry feeds refAccount. Without listaCuentas the paging key and
            // more-data flag are still stored, then the throw skips every order and ends the command
            // as an error.
            JSONArray listaCuentas = response.optJSONArray("listaCuentas");
            ((FractionOrdersBag) outData).setClavePaginacion(response
                    .optString("clavePaginacion"));
            ((FractionOrdersBag) outData).setMasDatos(response
                    .optBoolean("masDatos"));
            ((FractionOrdersBag) outData).setRefAccount(listaCuentas
                    .optString(0));

            if (listaRecibo != null) {

                JSONObject receiptJson;
                JSONObject numerotarjeta;

                // Orders are appended and this method never clears the list. An entry without
                // numeroTarjeta throws, which stops the loop and ends the command as an error.
                for (int i = 0; i < listaRecibo.length(); i++) {
                    receiptJson = listaRecibo.optJSONObject(i);
                    numerotarjeta = receiptJson.optJSONObject("numeroTarjeta");


                    FractionOrderEntity value = new FractionOrderEntity();
                    value.setIssuer(receiptJson.optString("nomcia"));
                    value.setCard(numerotarjeta.optString("tarjeta"));
                    value.setTerm(receiptJson.optString("modalidadFrac"));
                    value.setRefOrder(receiptJson.optString("refOrden"));
                    value.setRefAccount(receiptJson.optString("refCuenta"));

                    ((FractionOrdersBag) outData).list.add(value);
                }
            } else {
                if (((PaidAndUnpaidOrdersBag) outData).list.size() == 0) {
                    ((PaidAndUnpaidOrdersBag) outData).setTotal(0);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


}
