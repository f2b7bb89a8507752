/*
 * Requests the detail of one issuer by its id and fills an IssuerDetailModel with the issuer's
 * graph statistics, per-month amounts and contact entries. When the response carries agregados,
 * the graph fields and month list are rebuilt, then the contact list is cleared and refilled from
 * datosEmisor. Without agregados the graph is reset to zero values and the contacts are left as
 * they were. Any exception is logged and swallowed, so a malformed response leaves the model
 * partly updated.
 */
package es.telsania.rbxicon.services.commands;

import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.MonthEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.model.screens.IssuerDetailModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuerDetailCommand extends RCBCommand {

    @Override
    protected void prepareParams() {

        params.put("numeroCompanyia", ((IssuerEntity) inData).getIssuerId());
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            // outData must be an IssuerDetailModel; otherwise the cast throws and is caught below,
            // leaving outData untouched.
            IssuerDetailModel model = (IssuerDetailModel) outData;
            JSONObject response = json.optJSONObject("response");
            JSONObject agregados = response.optJSONObject("agregados");
            if (agregados != null) {
                model.getGraph().setMinimum(agregados.optString("minimo"));
                model.getGraph().setMaximum(agregados.optString("maximo"));
                model.getGraph().setAverage(agregados.optString("media"));
                model.getGraph().setMinimumMonth(agregados.optString("mesMinimo"));
                model.getGraph().setMaximumMonth(agregados.optString("mesMaximo"));
                model.getGraph().setMinimumYear(agregados.optString("anyoMinimo"));
                model.getGraph().setMaximumYear(agregados.optString("anyoMaximo"));

                JSONObject listaAgregadosEmisores = agregados
                        .optJSONObject("listaAgregadosEmisores");
                // If listaAgregadosEmisores is missing this throws after the seven statistics are
                // set, so months keep the old list and contacts are not refreshed.
                JSONArray agregadoEmisores = listaAgregadosEmisores
                        .optJSONArray("agregadoEmisores");
                // A fresh list is set before filling, so months from an earlier response never mix
                // in; for example three agregadoEmisores entries give exactly three MonthEntity
                // items in the same order.
                model.getGraph().setMonths(new ArrayList<MonthEntity>());
                if (agregadoEmisores != null) {

                    JSONObject monthJson;
                    for (int j = 0; j < agregadoEmisores.length(); j++) {
                        monthJson = agregadoEmisores.optJSONObject(j);
                        MonthEntity month = new MonthEntity();
                        month.setMonth(monthJson.optString("mes"));
                        month.setYear(monthJson.optString("anyo"));
                        month.setAmount(monthJson.optString("importe"));
                        model.getGraph().getMonths().add(month);
                    }
                }
                // Cleared before datosEmisor is read, so a missing datosEmisor or contactes object
                // leaves the contact list empty once the resulting exception is caught.
                model.contact.datosContacto.clear();
                JSONObject datosEmisor = response.optJSONObject("datosEmisor");

                JSONObject contactes = datosEmisor.optJSONObject("contactes");
                JSONArray datosContacto = contactes.optJSONArray("datosContactoEmisores");

                if (datosContacto != null) {
                    JSONObject contactJson;
                    for (int i = 0; i < datosContacto.length(); i++) {
                        contactJson = datosContacto.optJSONObject(i);
                        final TwoString values = new TwoString();
                        values.first = contactJson.optString("urlImatge");
                        values.second = contactJson.optString("text");
                        model.contact.datosContacto.add(values);
                    }
                }
                // Set only after all contact rows, so a failure inside the loop keeps the previous
                // logo URL.
                model.contact.setUrllogo(datosEmisor.optString("urlLogo"));
            } else {
                model.getGraph().setMinimum("0");
                model.getGraph().setMaximum("0");
                model.getGraph().setAverage("0");
                model.getGraph().setMinimumMonth("0");
                model.getGraph().setMaximumMonth("0");
                model.getGraph().setMinimumYear("");
                model.getGraph().setMaximumYear("");
                model.getGraph().setMonths(new ArrayList<MonthEntity>());
            }

        } catch (Exception e) {
            Log.e(IssuerGraphicEvolutionCommand.class.getName(), e.toString(), e);
        }
    }
}
