/*
 * Loads the detail of one fraction order and copies it into the FractionOrderDetailBag in outData.
 * prepareParams sets the action name and sends the order and account references from the
 * FractionOrderEntity in inData. responseSuccess reads cuentaHost, fraccionamiento and lista, and
 * formats the card, the amount range and the dates through RCBFormatter. It then scans the term
 * list for the entry whose codFrac equals the order's codigoFrac and uses it to fill the rate and
 * commission fields.
 */
package es.telsania.rbxicon.services.commands;

import com.googlecode.androidannotations.annotations.EBean;

import es.telsania.rbxicon.model.commandbags.FractionOrderDetailBag;
import es.telsania.rbxicon.model.entities.FractionOrderEntity;
import es.telsania.rbxicon.services.communication.RCBCommand;
import es.telsania.rbxicon.utils.RCBFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class FractionOrderDetailCommand extends RCBCommand {

	@Override
	protected void prepareParams() {
		// The action is set on every call, so any earlier value in the inherited action field is
		// replaced.
		action = "fractionDetail";
		params.put("refOrden", ((FractionOrderEntity) inData).getRefOrder());
		params.put("refCuenta", ((FractionOrderEntity) inData).getRefAccount());
	}

	@Override
	protected void responseSuccess(JSONObject response) {
		try {
			JSONObject resp = response.optJSONObject("response");
			// optObject turns a missing cuentaHost into an empty object, so the account falls back
			// to an empty string.
			JSONObject cuenta = optObject(resp, "cuentaHost");
			JSONObject fraccionamiento = resp.optJSONObject("fraccionamiento");
			// fraccionamiento is dereferenced before any setter runs. If it is
			// absent, the exception is swallowed and outData stays untouched.
			JSONObject baja = optObject(fraccionamiento, "fechaBaja");
			JSONObject alta = optObject(fraccionamiento, "fechaAlta");
			JSONObject caducidad = optObject(fraccionamiento, "fechaCaducidad");
			JSONObject lista = optObject(resp, "lista");
			JSONObject maximo = optObject(fraccionamiento, "importeMaximo");
			JSONObject minimo = optObject(fraccionamiento, "importeMinimo");
			JSONObject numeroTarjeta = optObject(fraccionamiento, "numeroTarjeta");
			// lista is never null because of optObject, but listaFrac can be, and that is checked
			// below.
			JSONArray listaFrac = lista.optJSONArray("fraccionamiento");
			String terminos = fraccionamiento.optString("codigoFrac");
			( (FractionOrderDetailBag) outData ).setColectivo(resp.optString("colectivo"));
			( (FractionOrderDetailBag) outData ).setAccount(cuenta.optString("numeroIBAN"));
			( (FractionOrderDetailBag) outData ).setIssuer(fraccionamiento.optString("nomcia"));
			( (FractionOrderDetailBag) outData ).setHolder(lista.optString("nomTit"));
			( (FractionOrderDetailBag) outData ).setReference(fraccionamiento.optString("ciarefe"));
			( (FractionOrderDetailBag) outData ).setIssuerid(new StringBuilder( fraccionamiento.optString("cicNif") ).append(" - ").append(fraccionamiento.optString("cicSufi") ).toString());
			( (FractionOrderDetailBag) outData ).setState(fraccionamiento.optString("indEstado"));
			( (FractionOrderDetailBag) outData ).setCard(RCBFormatter.formatCard(numeroTarjeta.optString("numeroTarjeta")));
			( (FractionOrderDetailBag) outData ).setCardHolder(numeroTarjeta.optString("nombreTitular"));
			( (FractionOrderDetailBag) outData ).setTerm(fraccionamiento.optString("modalidadFrac"));
			( (FractionOrderDetailBag) outData ).setRange(RCBFormatter.formatRange(minimo.optString("importe"), maximo.optString("importe")));
			( (FractionOrderDetailBag) outData ).setStart(RCBFormatter.slashDate(alta.optString("fecha")));
			( (FractionOrderDetailBag) outData ).setEnd(RCBFormatter.slashDate(caducidad.optString("fecha")));
			( (FractionOrderDetailBag) outData ).setLow(RCBFormatter.slashDate(baja.optString("fecha")));
			((FractionOrderDetailBag) outData).setRefAccount(resp.optString("refCuenta"));
			((FractionOrderDetailBag) outData).setRefOrder(resp.optString("refOrden"));


			// If no entry matches codigoFrac, the TAE, commission and interest fields keep
			// whatever the bag held before.
			if(listaFrac != null){

				for (int i = 0; i < listaFrac.length(); i++) {
					JSONObject term = listaFrac.optJSONObject(i);
					if (term == null) continue;
					String codfrac = term.optString("codFrac");
					// Each matching entry overwrites the previous one, so with duplicate codes the
					// last match wins.
					if(codfrac.equals(terminos)){
						((FractionOrderDetailBag) outData).setTae(term.optString("taeFrac"));
						((FractionOrderDetailBag) outData).setApplied(term.optString("comTeo"));
						((FractionOrderDetailBag) outData).setCharged(term.optString("comApl"));
						((FractionOrderDetailBag) outData).setMonthlyInterest(term.optString("intFrac"));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the named child object, or a fresh empty JSONObject when the child is missing or is
	 * not an object, so optString calls on the result return empty strings instead of throwing;
	 * parent itself must not be null.
	 */
	private static JSONObject optObject(JSONObject parent, String name) {
		JSONObject value = parent.optJSONObject(name);
		return value != null ? value : new JSONObject();
	}
}
