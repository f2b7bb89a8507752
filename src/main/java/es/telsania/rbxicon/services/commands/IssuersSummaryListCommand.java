/*
 * Requests the issuersSearchList and appends one IssuerEntity per emisor object under
 * response.listaEmisores.emisorItem to the output bag's issuers, then marks the bag's issuer data
 * as ready.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersDetailBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersSummaryListCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// No parameters are added for this action.
		action = "issuersSearchList";
	}
	
	@Override
	protected void responseSuccess(JSONObject RootJson) {
		try { 
			JSONObject json_bloq = RootJson.optJSONObject("response");
			JSONObject jsonTmp = json_bloq.optJSONObject("listaEmisores");
			
			// The ready flag is set even when listaEmisores or its array is missing, but not when
			// response is missing, since the NullPointerException skips to the catch.
			if(jsonTmp != null) {
	    		JSONArray listaEmisores = jsonTmp.optJSONArray("emisorItem");
	    		
	    		if(listaEmisores != null){
	            	// Issuers are appended without clearing, so a reused bag accumulates them.
	            	for(int i=0; i<listaEmisores.length(); i++){
	            		// Each item wraps its data in "emisor"; an item without it is skipped.
	            		JSONObject item = listaEmisores.optJSONObject(i);
	            		JSONObject emisorJSON = item != null ? item.optJSONObject("emisor") : null;
	            		if(emisorJSON == null) continue;
            			IssuerEntity ent = new IssuerEntity();
        				String nom = emisorJSON.optString("nombre");
        				// For example, nombre "" and nombreCorto "ABC" gives the name "ABC".
        				if(nom == null || nom.length() == 0) nom = emisorJSON.optString("nombreCorto"); 

        				ent.setIssuerName(nom);
            			ent.setIssuerId(emisorJSON.optString("numeroCompanya"));
            			ent.setIssuerShortName(emisorJSON.optString("nombreCorto"));
            			((IssuersDetailBag)outData).getIssuers().add(ent);
	            	}
	    		}
	    	}
			((IssuersDetailBag)outData).setDataReadyIssuers(true);
		} catch (Exception e) { }
	}
}
