/*
 * Parses a category list response into CategoryEntity objects and appends them to the
 * CategoriesListBag in outData. No request parameters are added here; responseSuccess only reads
 * listaCategorias.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.CategoriesListBag;
import es.telsania.rbxicon.model.entities.CategoryEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class CategoriesSearchListCommand extends RCBCommand {

	@Override
	protected void responseSuccess(JSONObject response) {
		try {
			JSONObject resp = response.optJSONObject("response");
			JSONArray categories = resp.optJSONArray("listaCategorias");
			// Even when the array is missing, execution still reaches the ready flag below, so
			// callers see the categories marked ready.
			if (categories != null) {
				for (int i = 0; i < categories.length(); i++) {
					// optJSONObject gives null on a non-object entry, which is skipped.
					JSONObject category = categories.optJSONObject(i);
					if (category == null) {
						continue;
					}
					// Only the id and the name are copied from each entry; other fields are
					// ignored.
					CategoryEntity cat = new CategoryEntity();
					cat.setId(category.optString("idCategoria"));
					cat.setName(category.optString("nom"));
					((CategoriesListBag) outData).getCategories().add(cat);
				}
			}
			((CategoriesListBag) outData).setDataReadyCategories(true);
		} catch (Exception e) {
		}
	}
}
