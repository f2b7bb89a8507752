/*
 * Fetches the alerts inbox and fills a LastAlertsBag with one AlertInboxEntity per entry in
 * response.llistaavisos. The bag's total is set to the array length before any entry is mapped. An
 * alert dated today shows its time instead of its date. If the reply has no such array, the total
 * becomes 0 and nothing is added.
 */
package es.telsania.rbxicon.services.commands;

import android.annotation.SuppressLint;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.LastAlertsBag;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.DateUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comando para obtener la lista de alertas enviadas
 */
@SuppressLint("SimpleDateFormat") @EBean
public class LastAlertsCommand extends RCBCommand {


    /**
     * The action name is the only request setting; no params are added.
     */
    @Override
    protected void prepareParams() {
        action = "alertsInbox";
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        try {
            // If "response" is missing, optJSONObject gives null and the chained call throws
            // NullPointerException; the outer catch then ends parsing with the bag untouched.
            JSONArray listaAvisos = json.optJSONObject("response").optJSONArray("llistaavisos");
            if (listaAvisos != null) {
                ((LastAlertsBag) outData).setTotal(listaAvisos.length());

                // Built in the same dd/MM/yyyy form that the "data" field is compared against.
                String today = DateUtils.formatDate(new Date(), "dd/MM/yyyy");

                for (int i = 0; i < listaAvisos.length(); i++) {
                    // If an element is not an object, alertJson is null and the next line throws;
                    // the loop stops with the earlier alerts added and the total still set to the
                    // full array length.
                    JSONObject alertJson = listaAvisos.optJSONObject(i);
                    
                    String titulo = alertJson.optString("nomAlerta");
                    String descripcion = alertJson.optString("descripcio");
                    String tipo = alertJson.optString("canal");
                    String fecha = alertJson.optString("data");
                    String hora = alertJson.optString("hora");
                    
                    // An exact match ignoring case, so a same-day date written differently is kept
                    // as a date. Example: an alert dated today with hora "10:15" is shown as
                    // "10:15".
                    if(fecha.equalsIgnoreCase(today)){
                    	fecha = hora;
                    }
                    // Tag S=leído , N = no leido
                    boolean read = "S".equalsIgnoreCase(alertJson.optString("llegit"));

                    // A new entity for each entry, appended to the bag's existing list rather than
                    // replacing it.
                    AlertInboxEntity alert = new AlertInboxEntity();
                    alert.setTitle(titulo);
                    alert.setDescription(descripcion);
                    alert.setDate(fecha);
                    alert.setChannel(tipo);
                    alert.read = read;
                    
                    ((LastAlertsBag) outData).list.add(alert);
                }

            } else {
                ((LastAlertsBag) outData).setTotal(0);
            }
        } catch (Exception e) {
        }
    }
}
