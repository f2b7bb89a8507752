package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.IssuersBillDetailBag;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class IssuersBillDetailCommand extends RCBCommand {

	/**
	 * Adds no params and sets no action of its own.
	 */
	@Override
	protected void prepareParams() {
		
	}
		
	/**
	 * Reads document, content type and header from response.pdffactura into outData, with "" for
	 * absent keys. If either object is missing, the fields of outData are cleared to "".
	 */
	@Override
	protected void responseSuccess(JSONObject json) {
		
		try {
			
			JSONObject llistaFacturas = json.optJSONObject("response").optJSONObject("pdffactura");
			
			String doc = llistaFacturas.optString("document"); 
			String type = llistaFacturas.optString("contentType"); 
			String head = llistaFacturas.optString("header"); 
			
			((IssuersBillDetailBag) outData).setStrdocument(doc);
			((IssuersBillDetailBag) outData).setStrcontenttype(type);
			((IssuersBillDetailBag) outData).setStrheader(head);
			
		} catch (Exception e) {
			((IssuersBillDetailBag) outData).setStrdocument("");
			((IssuersBillDetailBag) outData).setStrcontenttype("");
			((IssuersBillDetailBag) outData).setStrheader("");
		}			
	}
	

}
