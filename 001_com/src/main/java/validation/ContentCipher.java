package validation;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text blocks of binary frames: AES/ECB/PKCS5 with the first 16 bytes of SHA-256(key).
 */
public class ContentCipher {
	static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
		byte[] k = new byte[16];
		System.arraycopy(Hasher.hash(key), 0, k, 0, 16);
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "AES"));
		return c;
	}

	public static byte[] encrypt(byte[] plain, byte[] key) {
		try {
			return cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
