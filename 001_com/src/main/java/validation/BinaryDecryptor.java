package validation;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Decrypts text blocks of binary frames (see ContentCipher).
 */
public class BinaryDecryptor {
	public static byte[] decrypt(byte[] payload, byte[] key) throws GeneralSecurityException {
		return ContentCipher.cipher(Cipher.DECRYPT_MODE, key).doFinal(payload);
	}
}
