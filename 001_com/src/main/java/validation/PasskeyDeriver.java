package validation;

/**
 * Passkey text from a digest (upper-case hex), and the cipher key bytes of a passkey.
 */
public class PasskeyDeriver {
	public static String derive(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/** null when there is no passkey yet, so frames go unencrypted. */
	public static byte[] derive(String passkey) {
		return passkey == null || passkey.length() == 0 ? null : passkey.getBytes();
	}
}
