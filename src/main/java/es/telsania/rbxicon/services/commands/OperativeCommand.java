/*
 * Sends an operation whose action name comes from the OperativeEntity passed in. It adds values
 * built from the entity's PINs by PIN2Helper to the params. Afterwards it records whether the
 * server reported the operation as validated.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.PIN2Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@EBean
public class OperativeCommand extends RCBCommand {
	
	@Override
	protected void prepareParams() {
		OperativeEntity opEntity = (OperativeEntity)inData;

        this.action = opEntity.getCommandName();
		
		prepareParamsHuella(opEntity);
	}
	
	/**
	 * With no type, nothing is added. Multiple-pin types use the partial pins list, while other
	 * types use a one-element list holding the clear pin. Errors become an
	 * IllegalArgumentException naming the type and command class. The finally block clears the
	 * entity's pins whether generation succeeded, failed or returned early.
	 */
	protected void prepareParamsHuella(OperativeEntity opEntity){
        try {
            if (opEntity.getType() == null) {
                return;
            }
            List<String> pines = opEntity.getPartialClearPins();
            if (!PIN2Helper.isMultiplePin(opEntity.getType())) {
                pines = new ArrayList<String>();
                pines.add(opEntity.getClearPin());
            }
            Map<String, String> huellas = PIN2Helper.generaHuellas(pines, opEntity.getIterations(), opEntity.getSeed());
            params.putAll(huellas);
        } catch (Exception e) {
            throw new IllegalArgumentException("ERROR al generar las huellas para el tipo ["+opEntity.getType() +"] en command["+getClass().getName()+"]", e);
        } finally {
            opEntity.clearPins();
        }
	}

	@Override
	protected void responseSuccess(JSONObject json) {
		try {
			JSONObject response = json.optJSONObject("response");
			// If 'response' or 'AUT002OUT' is absent the exception is swallowed and
			// setValidationOk is not called; a present object without 'validacionOK' gives false.
			JSONObject AUT002OUT = response.optJSONObject("AUT002OUT");
			((OperativeEntity) outData).setValidationOk(AUT002OUT.optBoolean("validacionOK"));
		} catch (Exception e) {
		}
	}
}
