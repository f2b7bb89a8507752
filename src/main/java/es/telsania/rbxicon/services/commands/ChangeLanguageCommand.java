/*
 * Sends the selected language and turns the reply into a language code stored in newLanguage.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class ChangeLanguageCommand extends RCBCommand {

	public String language;
	public String newLanguage;
	
	@Override
	protected void prepareParams() {

		params.put("idioma_selec", language);
		
	}
	
	@Override
	protected void responseSuccess(JSONObject response) {
		try{
		JSONObject resp = response.optJSONObject("response");
		// Only the value 01 maps to ca; any other value, including a missing one, maps to es.
		if(resp.optString("idiomaNew").equals("01")){
			newLanguage="ca";
		}else{
			newLanguage="es";
		}
		}catch(Exception e){}
		
	}
}
