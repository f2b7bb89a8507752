/*
 * Sends an alert's settings to the server and copies two values back. prepareParams reads inData
 * as an AlertsConfigurationSaveModel and fills params from its entity and its selection getters.
 * responseSuccess writes the returned channel and amount into outData's entity.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.screens.AlertsConfigurationSaveModel;
import es.telsania.rbxicon.services.communication.RCBCommand;

import org.json.JSONObject;

@EBean
public class AlertsConfigurationSaveCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// inData must be an AlertsConfigurationSaveModel with a non-null entity, or the cast or
		// the next call throws before any parameter is set.
		final AlertsConfigurationSaveModel alert = (AlertsConfigurationSaveModel) inData;
		params.put("idAlerta", alert.entity.getAlertId());
		params.put("nomAlerta", alert.entity.getTitle());
		// Prefixing "" turns the count into its string form, for example 3 becomes "3". The alert
		// type is converted the same way.
		params.put("totalCuentas", "" + alert.getTotalSelectedAccounts());
		params.put("canalAlerta", alert.entity.getChannel());
		params.put("tipoAlerta", "" + alert.entity.getType());
		params.put("importe", alert.getAmount());
		params.put("porcentaje", alert.getPercentage());
		params.put("cuentasActivadas", alert.getAccountsActivated());
		params.put("cuentasSeleccionadas", alert.getAccountsSelected());
		params.put("emisorSeleccionado", alert.getIssuersSelected());
		params.put("emisorActivado", alert.getIssuersActivated());
		params.put("notificacion", alert.getNotification());
	}

	@Override
	protected void responseSuccess(JSONObject output) {
		try {
			// If "response" is missing, the next line throws NullPointerException into the catch,
			// and the entity keeps its previous channel and amount.
			JSONObject response = output.optJSONObject("response");
			((AlertsConfigurationSaveModel)outData).entity.setChannel(response.optString("canalalerta"));
			((AlertsConfigurationSaveModel)outData).entity.setAmount(response.optString("importe"));
		} catch (Exception e) {
			// nothing
		}
	}

}
