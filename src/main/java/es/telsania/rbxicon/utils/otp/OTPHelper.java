package es.telsania.rbxicon.utils.otp;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Huella de un PIN: PBKDF2-HMAC-SHA1 del PIN con la semilla y las iteraciones que da el servidor,
 * en hexadecimal. El servidor la recalcula con el PIN que guarda.
 */
public class OTPHelper {

	public static String Otp(String seed, String iterations, String pin) throws Exception {
		int rounds = Math.max(1, Integer.parseInt(iterations));
		PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), seed.getBytes("UTF-8"), rounds, 160);
		byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
