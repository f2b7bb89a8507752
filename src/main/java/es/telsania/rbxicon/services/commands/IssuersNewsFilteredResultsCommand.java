/*
 * Requests a filtered page of issuer news under the issuersNews action, taking keyword, issuer,
 * date range and page from the model's filter and search bags. On success the output NewsSearchBag
 * gets the page number, the news count as its total, and one IssuersNewsEntity per news object.
 * Each entity's issuer id is resolved through the bag's issuers. The issuer list is refreshed only
 * when the response has both news and a listaEmisor array.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.NewsFilterBag;
import es.telsania.rbxicon.model.commandbags.NewsSearchBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.IssuersNewsEntity;
import es.telsania.rbxicon.model.screens.IssuersNewsFilteredResultsModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class IssuersNewsFilteredResultsCommand extends RCBCommand{

	@Override
	protected void prepareParams() {
		
		action = "issuersNews";
		
		// Filter
		NewsFilterBag bag = ((IssuersNewsFilteredResultsModel)inData).filterbag;
		
		params.put("ftext", bag.getKeyword());
		params.put("femisor", bag.getIssuerIDNews());
		params.put("fdatai", bag.getInitialDate());
		params.put("fdataf", bag.getFinalDate());
		
		// Search
		NewsSearchBag searchbag = ((IssuersNewsFilteredResultsModel)inData).searchbag;
		
		// The page goes out as a decimal string; for example, 2 becomes "2".
		params.put("pagina", ""+searchbag.page);

		
	}

	@Override
	protected void responseSuccess(JSONObject RootJson) {		


		try{

			// outData must be a NewsSearchBag, while inData above is an
			// IssuersNewsFilteredResultsModel.
			JSONObject json_bloq = RootJson.optJSONObject("response");
			((NewsSearchBag)outData).page = json_bloq.optInt("pagina");
			JSONArray newsJsonTmp = json_bloq.optJSONArray("listaNoticias");

			// With no listaNoticias, the total becomes 0 and the issuer list is left as it was.
			if(newsJsonTmp != null){
				((NewsSearchBag)outData).setTotal(newsJsonTmp.length());

				JSONArray issuersJsonTmp = json_bloq.optJSONArray("listaEmisor");

				// Without listaEmisor, the issuers from an earlier response are kept and used for
				// matching.
				if(issuersJsonTmp != null){
					((NewsSearchBag) outData).issuers.clear();
					for(int j=0; j<issuersJsonTmp.length(); j++){
						JSONObject data = issuersJsonTmp.optJSONObject(j);
						// Non-object entries are skipped rather than ending the parse.
						if(data == null) continue;
						IssuerEntity e = new IssuerEntity();         
						e.setIssuerIdNews(data.optString("numerocompanyia"));
						e.setIssuerId(data.optString("idemision"));
						e.setIssuerName(data.optString("nom"));
						e.setIssuerShortName(data.optString("nomcurt"));
						((NewsSearchBag) outData).issuers.add(e);
					}
				}

				for(int i=0; i<newsJsonTmp.length(); i++){
					JSONObject data = newsJsonTmp.optJSONObject(i);
					if(data == null) continue;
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
					for(int k = 0; k < ((NewsSearchBag) outData).issuers.size(); k++){
						IssuerEntity issuer = ((NewsSearchBag) outData).issuers.get(k);
						// The first issuer with an equal news id wins; for example, idEmisorl "5"
						// matching numerocompanyia "5" with idemision "B2" gives "B2".
						if(e.getIssuerIdNews().equals(issuer.getIssuerIdNews())){
							e.setIssuerId(issuer.getIssuerId());
							break;
						}
					}

					((NewsSearchBag)outData).list.add(e);
				}
			}else
				((NewsSearchBag)outData).setTotal(0);
		} catch (Exception e) {}
	}
}
