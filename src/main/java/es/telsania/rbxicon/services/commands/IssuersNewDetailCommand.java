/*
 * Requests one news item by the id held in the input entity and copies the fields of
 * response.noticia onto the entity given as outData.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class IssuersNewDetailCommand extends RCBCommand {



	@Override
	protected void prepareParams() {

		// inData must be an IssuersNewsEntity; only its news id is sent.
		IssuersNewsEntity entity = (IssuersNewsEntity)inData;

		params.put("idNoticia", entity.getIdNews());
	}

	@Override
	protected void responseSuccess(JSONObject jsonRoot) {
		try { 
			// A missing response or noticia leaves a null here; the following optString throws,
			// and the catch leaves outData unchanged.
			JSONObject json_bloq = jsonRoot.optJSONObject("response");
			JSONObject json = json_bloq.optJSONObject("noticia");
			
			String issuer_name = json.optString("nomEmisor");
			String date = json.optString("dataFormateada");
			String title = json.optString("titular");
			String description = json.optString("descripcio");
			String image = json.optString("imatge");
			String news_id = json.optString("idNoticia");
			String issuer_id = json.optString("idEmisorl"); // Aquest camp es el issuerIdNews
			
			
			// outData must be an IssuersNewsEntity with a non-null issuer_entity.
			IssuersNewsEntity news_entity = (IssuersNewsEntity)outData;
			news_entity.issuer_entity.setIssuerId(issuer_id);
			news_entity.issuer_entity.setIssuerName(issuer_name);
			news_entity.setIssuer(issuer_name);
			news_entity.setDate(date);
			news_entity.setTitle(title);
			news_entity.setDescription(description);
			news_entity.setImage(image);
			news_entity.setIssuerId(issuer_id);
			news_entity.setIdNews(news_id);
		} catch (Exception e) {
		}
	}	

}
