/*
 * Logs in with a username and PIN in two requests on the same instance. The first request (type 1,
 * with the language code) gets a seed and an iteration count. The reply stores them, sets
 * haveTheSeed and calls execute() again. The second request (type 8) sends the username and a
 * one-time PIN made from the seed, the iteration count and the clear PIN. Its reply puts the
 * user's name and folder flag into userEntity and returns the command to step one. The setters
 * must be called before the first execute().
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.otp.OTPHelper;

import org.json.JSONObject;

/**
 * Comando para obtener semilla y realizar login.
 */
@EBean
public class LoginCommand extends RCBCommand {


    /**
     * Chooses the step: false means ask for the seed, true means send the credentials.
     */
    private boolean haveTheSeed = false;
    private String iterations;
    private String seed;
    @Bean
    UserEntity userEntity;

    private String username;
    private String clearPin;
    private String language;

    @Override
    protected void prepareParams() {

        if (!haveTheSeed) {
            params.put("type", "1");
            // "ca" maps to idioma 01; any other value, including null, maps to 02.
            if ("ca".equals(language)) {
                params.put("idioma", "01");
            } else {
                params.put("idioma", "02");
            }
            params.put("origen", "12360");
        } else {
            params.put("type", "8");
            params.put("usuario", username);
            try {
                // If the OTP calculation throws, the stack trace is printed and no pin param is
                // added.
                params.put("pin", OTPHelper.Otp(seed, iterations, clearPin));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The clear PIN is dropped once used, so another login needs setClearPin again.
            clearPin = "";
        }
    }

    @Override
    public void internalResponseSuccess(JSONObject json) {
        // The seed reply goes straight to responseSuccess, without the parent's
        // internalResponseSuccess; only the final reply uses the parent path.
        if (!haveTheSeed) {
            responseSuccess(json);
        } else {
            super.internalResponseSuccess(json);
        }
    }

    @Override
    protected void responseSuccess(JSONObject json) {
        if (!haveTheSeed) {
            try {
                JSONObject response = json.optJSONObject("response");
                iterations = response.optString("iteraciones");
                seed = response.optString("semilla");
                // The flag must be set before execute(), so that the rerun builds the step-two
                // params.
                haveTheSeed = true;
                execute();
            } catch (Exception e) {
            }
        } else {
            try {
            	// Reset first, so the next execute() starts again from the seed request.
            	haveTheSeed = false;
                JSONObject response = json.optJSONObject("response");
                // Guardar nombre usuario y booleano de carpeta
                userEntity.name = response.optString("nombreUsuario");
                userEntity.isFolder = response.optBoolean("carpeta");
            } catch (Exception e) {

            }
        }
    }


    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setClearPin(String clearPin) {
        this.clearPin = clearPin;
    }
    
    /**
     * Returns to step one and blanks the credentials, seed and iteration count.
     */
    public void resetCommand(){
    	haveTheSeed = false;
    	username = "";
        clearPin = "";
        seed = "";
        iterations = "";
    }
}
