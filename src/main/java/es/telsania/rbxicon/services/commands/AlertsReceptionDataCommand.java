/*
 * Requests the alertsReceptionData action and copies the reply's mobile, email, language and
 * schedule fields into outData, an AlertReceptionModel.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.AlertReceptionModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class AlertsReceptionDataCommand extends RCBCommand
{

    @Override
    protected void prepareParams()
    {
        action = "alertsReceptionData";
    }

    @Override
    protected void responseSuccess(JSONObject ret)
    {
        try {

            JSONObject response = ret.optJSONObject("response");
            
            String telefon = response.optString("mobil");
            String mail = response.optString("email");
            String idioma = response.optString("idioma");
            String horari = response.optString("horari");
            
            // The schedule is split at colons, so "09:18" gives time1 "09" and time2 "18". Without
            // a colon, as with a missing field read as "", hores[1] throws after language, mail
            // and phone are already set; the catch keeps that partial fill and leaves both times
            // unchanged.
            String[] hores = horari.split(":");
            
            ((AlertReceptionModel)outData).setLanguage(idioma);
            ((AlertReceptionModel)outData).setMail(mail);
            ((AlertReceptionModel)outData).setPhone(telefon);
            ((AlertReceptionModel)outData).setTime1(hores[0]);
            ((AlertReceptionModel)outData).setTime2(hores[1]);
            
        } catch (Exception ex) {
            
        }
    }
}
