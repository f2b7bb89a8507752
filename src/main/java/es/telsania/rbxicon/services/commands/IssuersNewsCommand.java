/*
 * Fetches one page of issuer news. The response's listaEmisor replaces the output bag's issuer
 * list. Each listaNoticias entry then becomes an IssuersNewsEntity whose issuer id is resolved
 * against those issuers before it is appended to the bag's list. The total is set to the number of
 * news entries in this response, or 0 when the array is absent.
 */
package es.telsania.rbxicon.services.commands;

import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersNewsBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersNewsCommand extends RCBCommand {
	
	@Override
	protected void prepareParams() {
		// Sent as a decimal string; for example, page 3 becomes "3".
		params.put("pagina", ""+((IssuersNewsBag) inData).page);
	}
	
	@Override
	protected void responseSuccess(JSONObject RootJson) {
		try {
			JSONObject json_bloq = RootJson.optJSONObject("response");
			((IssuersNewsBag) outData).page = json_bloq.optInt("pagina");
			JSONArray issuersJsonTmp = json_bloq.optJSONArray("listaEmisor");
			((IssuersNewsBag) outData).issuers.clear();

			// Carga de Emisores de la bolsa
			if(issuersJsonTmp != null){
				// A non-object entry yields null data, whose optString throws; parsing then stops,
				// and later issuers and all news are not stored.
				for(int j=0; j<issuersJsonTmp.length(); j++){
            		JSONObject data = issuersJsonTmp.optJSONObject(j);
            		IssuerEntity e = new IssuerEntity();         
            		e.setIssuerIdNews(data.optString("numerocompanyia"));
            		e.setIssuerId(data.optString("idemision"));
            		e.setIssuerName(data.optString("nom"));
            		e.setIssuerShortName(data.optString("nomcurt"));
            		((IssuersNewsBag) outData).issuers.add(e);
            	}
			}
			
			
			JSONArray newsJsonTmp = json_bloq.optJSONArray("listaNoticias");
			if(newsJsonTmp != null){
				((IssuersNewsBag) outData).setTotal(newsJsonTmp.length());
            	// News entries are appended; the list is not cleared first.
            	for(int i=0; i<newsJsonTmp.length(); i++){
            		JSONObject data = newsJsonTmp.optJSONObject(i);
            		IssuersNewsEntity e = new IssuersNewsEntity();         
            		e.setIdNews(data.optString("idNoticia"));
            		e.setIssuer(data.optString("nomEmisor"));
            		e.setDate(data.optString("dataFormateada"));
            		e.setTitle(data.optString("titular"));
            		e.setDescription(data.optString("descripcio"));
            		e.setImage(data.optString("imatge"));
            		e.setContent(data.optString("contingut"));
            		e.setIssuerIdNews(data.optString("idEmisorl"));
            		e.setIssuerId(data.optString("idEmisorl"));
            		
            		// Rellenamos el codigo de emisor del api (no el que venia como atributo idEmisorl)
	            	for(int k = 0; k < ((IssuersNewsBag) outData).issuers.size(); k++){
	            		IssuerEntity issuer = ((IssuersNewsBag) outData).issuers.get(k);
	            		// The first match wins. For example, idEmisorl "12" against an issuer with
	            		// numerocompanyia "12" and idemision "A7" sets issuer id "A7"; without a
	            		// match, idEmisorl stays.
	            		if(e.getIssuerIdNews().equals(issuer.getIssuerIdNews())){
	            			e.setIssuerId(issuer.getIssuerId());
	            			break;
	            		}
	            	}
	            	
            		((IssuersNewsBag) outData).list.add(e);
            	}
			}else
				((IssuersNewsBag) outData).setTotal(0);
		} catch (Exception e) {
			// Only a fixed message is logged; entries stored before the exception stay in the bag.
			Log.e(getClass().getName(), "Error");
		}
	}
	
}
