/*
 * Holds the validation-type identifiers and builds fingerprint values from a list of PINs. Each
 * PIN goes through OTPHelper.Otp with the same seed and iteration count.
 */
package es.telsania.rbxicon.utils;

import es.telsania.rbxicon.utils.otp.OTPHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PIN2Helper {

	public final static String CAN = "TIPO_VALIDACION_CAN";
	public final static String TCO = "TIPO_VALIDACION_TCO";
	public final static String TCO_CSOL= "TIPO_VALIDACION_TCO_CSOL";
	public final static String TCO_CG = "TIPO_VALIDACION_TCO_CG";
	public final static String VISACODESURE = "TIPO_VALIDACION_VISACODESURE";
	public final static String PIN2 = "TIPO_VALIDACION_PIN2";
    public final static String CANARIAS = "TIPO_VALIDACION_CANARIAS";

	private PIN2Helper(){
        
    }
	
	/**
	 * Only the CANARIAS type counts as taking multiple PINs. A null type gives false.
	 */
	public static boolean isMultiplePin(String type) {
		if (type != null) {
			return CANARIAS.equals(type);
		}
		return false;
	}
	
	/**
	 * An empty or null list throws. The first PIN's result goes under "huella" and the rest under
	 * "huella2", "huella3", and so on. For example, three PINs produce the keys huella, huella2
	 * and huella3.
	 */
	public static Map<String, String> generaHuellas(
			List<String> pines, 
			String iterations, 
			String seed) throws Exception {
		if (pines == null || pines.size() == 0) {
			throw new IllegalArgumentException("No existen valores de pines!!");
		}
		Map<String, String> ret = new HashMap<String, String>();
		String huella;
		for (int i = 0; i < pines.size(); i++) {
			huella = OTPHelper.Otp(seed, iterations, pines.get(i));
			if (i == 0) {
				ret.put("huella", huella);
			} else {
				ret.put(("huella" + (i+1)), huella);
			}
		}
		return ret;
	}
}
