/*
 * Copies the count in the reply's numAvisosNoLlegits field into the numnotifications field of
 * outData, a NotificationsModel, and sets no request parameters of its own.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.services.notifications.NotificationsServiceHelper;

import org.json.JSONObject;

@EBean
public class AlertsNotReadedCommand extends RCBCommand
{

    protected void prepareParams()
    {
        //no cal, no vol parametres...
    }
    
    protected void responseSuccess(JSONObject ret)
    {
        Integer num;
        try {
            // A number or numeric text such as "3" gives 3; a missing field reads as "", whose
            // parse throws, so the catch leaves numnotifications unchanged.
            num = Integer.valueOf(ret.optJSONObject("response").optString("numAvisosNoLlegits"));
            if (num==null)
                num = 0;
            
            ((NotificationsServiceHelper.NotificationsModel)outData).numnotifications=num;
        } catch (Exception ex) {
            
        }

    }
    
}
