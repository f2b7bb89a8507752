/*
 * Requests an issuer's spending evolution and turns the response into graph data in an
 * IssuerGraphicEvolutionBag: account id, holder name, summary statistics, one MonthEntity per
 * month and, inside each month, one MonthReceiptEntity per reference series. The request can be
 * built from either a bag (issuer and account) or a plain IssuerEntity (issuer only). Whenever
 * statistics are processed the month list is replaced rather than appended to, so each response
 * rebuilds the graph. Any exception is logged and swallowed, leaving whatever was filled before
 * it.
 */
package es.telsania.rbxicon.services.commands;

import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuerGraphicEvolutionBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.MonthEntity;
import es.telsania.rbxicon.model.entities.MonthReceiptEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuerGraphicEvolutionCommand extends RCBCommand {


    @Override
    protected void prepareParams() {
        Log.i("recibox", "IssuerGraphicEvolutionCommand - prepareParams");
        // Any other inData type adds no issuer or account parameter, only rcbversion.
        if (inData instanceof IssuerGraphicEvolutionBag) {
            IssuerGraphicEvolutionBag bag = (IssuerGraphicEvolutionBag) inData;
            params.put("numCompania", bag.getIssuerId());
            params.put("cuenta", bag.getRefValCuenta());
        } else if (inData instanceof IssuerEntity) {
            IssuerEntity bag = (IssuerEntity) inData;
            params.put("numCompania", bag.getIssuerId());
        }

        params.put("rcbversion", "2");
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            // outData must be this bag type; another type throws here and is only logged.
            IssuerGraphicEvolutionBag bag = (IssuerGraphicEvolutionBag) outData;
            JSONObject response = json.optJSONObject("response");

            // Read from the top-level json, not from response. getJSONObject(0) throws on an empty
            // array, which aborts the rest of parsing before the holder and statistics are set.
            JSONArray listaCuentas = json.optJSONArray("listaCuentas");

            if (listaCuentas != null) {
                JSONObject cuenta = listaCuentas.getJSONObject(0);
                bag.setAccountId(cuenta.optString("idCuentaString"));
            }
            // A missing response object throws here, after the account id may already be stored.
            bag.setHolder(response.optString("nomUsuario"));


            JSONObject estadisticas = response.optJSONObject("estadisticas");

            if (estadisticas != null) {

                bag.getGraph().setAverage(estadisticas.optString("mediaString"));
                bag.getGraph().setMaximum(estadisticas.optString("maximoString"));
                bag.getGraph().setMinimum(estadisticas.optString("minimoString"));
                bag.getGraph().setMaximumMonth(estadisticas.optString("mesMaximoString"));
                bag.getGraph().setMinimumMonth(estadisticas.optString("mesMinimoString"));
                bag.getGraph().setMaximumYear(estadisticas.optString("anyoMaximoString"));
                bag.getGraph().setMinimumYear(estadisticas.optString("anyoMinimoString"));

                JSONArray monthsJson = null;

                // Without listaEstadisticasMesLO the month list ends empty and no receipts are
                // built, although the summary statistics above are kept.
                if (estadisticas.optJSONObject("listaEstadisticasMesLO") != null) {
                    monthsJson = estadisticas.optJSONObject(
                            "listaEstadisticasMesLO")
                            .optJSONArray("estadisticasMesLO");
                }

                bag.getGraph().setMonths(new ArrayList<MonthEntity>());

                JSONObject monthJson;
                if (monthsJson != null) {

                    for (int i = 0; i < monthsJson.length(); i++) {
                        MonthEntity month = new MonthEntity();
                        monthJson = monthsJson.optJSONObject(i);
                        month.setMonth(monthJson.optString("mes"));
                        month.setYear(monthJson.optString("anio"));
                        month.setAmount(monthJson.optString("importeString"));
                        bag.getGraph().getMonths().add(month);

                    }

                    // Needs listaEstadisticasLO whenever month data exists; if it is missing the
                    // throw comes after all months are added, so the graph keeps months with no
                    // receipts.
                    JSONArray estadisticasLO = estadisticas.optJSONObject(
                            "listaEstadisticasLO")
                            .optJSONArray("estadisticasLO");
                    if (estadisticasLO != null) {

                        JSONObject referenceJson;
                        for (int j = 0; j < estadisticasLO.length(); j++) {

                            referenceJson = estadisticasLO.optJSONObject(j);
                            JSONObject listaDomiciliacionesLO = referenceJson
                                    .optJSONObject("listaDomiciliacionesLO");
                            JSONArray domiciliacionLO = listaDomiciliacionesLO
                                    .optJSONArray("domiciliacionLO");
                            // Each reference series has one colour, copied onto every receipt it
                            // contributes.
                            String color = referenceJson
                                    .optString("colorDomiciliacion");

                            // one receipt entry per month, matched by index
                            for (int i = 0; i < monthsJson.length(); i++) {
                                MonthReceiptEntity receipt = new MonthReceiptEntity();

                                // domiciliacionLO must have at least as many entries as there are
                                // months, since it is read at every month index. A shorter array
                                // yields null here and the next call throws, leaving earlier
                                // series fully added and this one partly added. With three months
                                // and two series, every month ends with two receipts, first series
                                // first.
                                JSONObject receiptJson = domiciliacionLO
                                        .optJSONObject(i);
                                String importeMaxString = receiptJson
                                        .optString("importeMaxString");
                                String importeMinString = receiptJson
                                        .optString("importeMinString");
                                String importeString = receiptJson
                                        .optString("importeString");
                                String refEmisor = receiptJson
                                        .optString("refEmisor");
                                String numeroRecibosString = receiptJson
                                        .optString("numeroRecibosString");
                                String anoString = receiptJson
                                        .optString("anoString");
                                String mesString = receiptJson
                                        .optString("mesString");

                                receipt.setColor(color);
                                receipt.setAmount(importeString);
                                receipt.setMonth(mesString);
                                receipt.setReference(refEmisor);
                                receipt.setYear(anoString);
                                receipt.setMaxAmount(importeMaxString);
                                receipt.setMinAmount(importeMinString);
                                receipt.setReceiptNumber(numeroRecibosString);
                                // get(i) relies on the month list having been filled just above,
                                // in the same order and length as monthsJson.
                                bag.getGraph().getMonths().get(i)
                                        .getReceipts().add(receipt);
                            }
                        }
                    }
                }
            } else {
                // Without estadisticas the graph shows zeros and empty years, while accountId and
                // holder set earlier are kept.
                bag.getGraph().setAverage("0");
                bag.getGraph().setMaximum("0");
                bag.getGraph().setMinimum("0");
                bag.getGraph().setMaximumMonth("0");
                bag.getGraph().setMinimumMonth("0");
                bag.getGraph().setMaximumYear("");
                bag.getGraph().setMinimumYear("");
                bag.getGraph().setMonths(new ArrayList<MonthEntity>());
            }

        } catch (Exception e) {
            Log.e(IssuerGraphicEvolutionCommand.class.getName(), e.toString(), e);
        }
    }
}
