package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.AlertAccountEntity;
import es.telsania.rbxicon.model.entities.AlertInboxEntity;
import es.telsania.rbxicon.model.entities.AlertIssuerEntity;
import es.telsania.rbxicon.model.screens.AlertsInboxActivityModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Fetches the configuration of the alert at position alertsCount of the
 * AlertsInboxActivityModel and fills that alert with its data, its accounts
 * and its issuers.
 */
@EBean
public class AlertsConfigurationGetDataCommand extends RCBCommand{

	/**
	 * Index into alerts of the alert to query and fill. Both prepareParams and responseSuccess
	 * read it, so it must stay within range and unchanged until the response arrives.
	 */
	public int alertsCount;
	
	@Override
	protected void prepareParams() {
		
		AlertInboxEntity alert = ((AlertsInboxActivityModel) inData).alerts
				.get(alertsCount);
		params.put("idAlerta", alert.getAlertId());
	}

	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			
			JSONObject response = json.optJSONObject("response");
			
			AlertInboxEntity alert = ((AlertsInboxActivityModel) outData).alerts.get(alertsCount);
			// Fields set before an exception stay on the alert. Accounts and issuers are emptied
			// first, so each load starts them empty and a reload never duplicates them.
			alert.setTitle(response.optString("nomAlerta"));
			//CLEAR AND RELOAD EVERYTIME YOU SEE IT
			alert.accounts.clear();
			//CLEAR AND RELOAD EVERYTIME YOU SEE IT
			alert.issuers.clear();
			// The channel comes from the screen model, not from this response.
			alert.setChannel(((AlertsInboxActivityModel) outData).getChannelAlertType());
			alert.setDescription(response.optString("descripcionAlerta"));			
			// A missing or non-numeric tipoalerta throws NumberFormatException here. Parsing then
			// stops, leaving accounts and issuers empty.
			alert.setType(Integer.valueOf(response.optString("tipoalerta")));
			// The notification flag is set only for an exact "S".
			alert.notification = response.optString("notificacion").equals("S");
			alert.setAmount(response.optString("importe"));
			alert.setPercentage(response.optString("porcentaje"));

			//llistacomptes not null and the type of alert is not 3
			JSONArray llistacomptes = response.optJSONArray("llistacomptesnom");
			// Type 3 alerts get no accounts, even when the response lists some.
			if(llistacomptes != null && !(alert.getType() == 3))
			{
				for(int i=0;i<llistacomptes.length();i++){	
					
					// getJSONObject throws on a non-object element, which ends parsing with the
					// accounts added so far.
					JSONObject compte = llistacomptes.getJSONObject(i);
					String activa = compte.optString("activa");
					AlertAccountEntity account = new AlertAccountEntity();
					account.setNum(compte.optString("numeroIBAN"));
					// Accounts accept "S" in either case.
					if ("S".equalsIgnoreCase(activa)) // this is the condition to mark the ones that are active
						{
							account.setMarked(true);
						} else 
						{
							account.setMarked(false);
						}
					
					account.setAccountId(compte.optString("idCuenta"));					
					alert.accounts.add(account);
					
				}
			}
			
			//llistaemissors not null
			JSONArray llistaemissors = response.optJSONArray("llistaemissors");
			if(llistaemissors != null)
			{
				for(int j=0; j<llistaemissors.length(); j++)
				{
					JSONObject emisor = llistaemissors.getJSONObject(j);
					String activo = emisor.optString("activo");
					AlertIssuerEntity issuer = new AlertIssuerEntity();
					issuer.setName(emisor.optString("nomcurt"));
					issuer.setIssuerId(emisor.optString("numerocompanyia"));
					// Issuers, unlike accounts, need an exact uppercase "S" to be marked.
					if (activo.equals("S")) // this is the condition to mark the ones that are active
					{
						issuer.setMarked(true);
					} else
					{
						issuer.setMarked(false);
					}
					alert.issuers.add(issuer);
					
				}
			}
			
				
		} catch (Exception e) {
		}		
	}
}
