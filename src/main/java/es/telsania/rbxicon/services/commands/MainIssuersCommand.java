/*
 * Requests the issuer list, sorted by the field and direction chosen on the screen. Once a first
 * page is loaded, it pages by start and end positions. Each returned issuer is appended to the
 * outData bag twice: as an IssuerEntity in list and as a name/total/last triple in pairs.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.MainIssuersBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.entities.ThreeString;
import es.telsania.rbxicon.model.screens.MainIssuersActivityModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class MainIssuersCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		MainIssuersActivityModel mainIssuersActivityModel = (MainIssuersActivityModel) inData;
		params.put("ordenacion", mainIssuersActivityModel.getOrder());
		params.put("orden", mainIssuersActivityModel.getAscdesc());

		MainIssuersBag mainIssuersBag = mainIssuersActivityModel.commandModel;
		// The first request sends no range. Later requests start after the loaded items and set
		// nonBlocking: with 20 items loaded, inicio is 21 and fin is 21 + NUM_PAGINATION_DATA.
		if (mainIssuersBag.list.size() > 0) {
			nonBlocking = true;
			int ini = mainIssuersBag.list.size() + 1;
			int fin = ini + NUM_PAGINATION_DATA;
			params.put("inicio", new StringBuilder().append(ini).toString());
			params.put("fin", new StringBuilder().append(fin).toString());
		}
	}

	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			JSONObject response = json.optJSONObject("response");
			JSONObject listaEmisores = response.optJSONObject("listaEmisores");
			((MainIssuersBag) outData).setTotal(0);
			// The total is reset to 0 first, so a reply without listaEmisores reports 0. Otherwise
			// the total becomes this page's item count, which also counts items skipped below for
			// lacking an emisor.
			if (listaEmisores != null) {
				JSONArray listaEmisor = listaEmisores.optJSONArray("emisorItem");
				if (listaEmisor != null) {
					((MainIssuersBag) outData).setTotal(listaEmisor.length());
					// Each item with an issuer is appended to both list and pairs, so they grow in step and
					// earlier pages are kept.
					for (int i = 0; i < listaEmisor.length(); i++) {
						JSONObject elementJson = listaEmisor.optJSONObject(i);
						// Null elements, and elements with no emisor object, are skipped and touch
						// neither list nor pairs.
						JSONObject issuerJson = elementJson != null ? elementJson.optJSONObject("emisor") : null;
						if (issuerJson == null) {
							continue;
						}
						IssuerEntity issuer_entity = new IssuerEntity();
						issuer_entity.setIssuerName(issuerJson.optString("nombre"));
						issuer_entity.setIssuerShortName(issuerJson.optString("nombreCorto"));
						issuer_entity.setIssuerId(issuerJson.optString("numeroCompanya"));
						issuer_entity.setTop50(elementJson.optString("top50"));
						((MainIssuersBag) outData).list.add(issuer_entity);

						ThreeString values = new ThreeString();
						values.first = issuerJson.optString("nombre");
						values.second = elementJson.optString("total");
						values.third = issuerJson.optString("ultimo");
						((MainIssuersBag) outData).pairs.add(values);
					}

				}
			}
		} catch (Exception e) {
		}
	}
}
