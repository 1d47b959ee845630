/*
 * Hashes strings into lowercase hex digests and encrypts or decrypts strings with Triple DES in
 * CBC mode, hex-encoding the ciphertext. Both cipher methods build their key and IV from the same
 * static arrays on every call, so text decrypts only under the pair that encrypted it. Any cipher
 * failure is rethrown unchecked through sneakyThrow instead of being declared.
 */
package com.cmcc.aoe.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Hex;

public final class CryptoUtil {

	/**
	 * Both cipher methods read these arrays on every call; changing either one makes previously
	 * stored ciphertext unreadable.
	 */
	private static byte[] iv = {};
	private static byte[] key = {};

	public static String hash(String in) {
		// Delegates to the two-argument overload with a fixed algorithm name.
		return hash(in, "");
	}

	public static String hash(String in, String algorithm) {
		// getBytes() uses the platform default charset, so non-ASCII input hashes according to
		// that charset.
		return digest(in.getBytes(), algorithm);
	}

	private static String digest(byte[] in, String algorithm) {
		String result = null;
		try {
			if (algorithm == null || algorithm.equals("")) {
				algorithm = "";
			}
			// An unknown algorithm name raises NoSuchAlgorithmException, which is caught below, so
			// the method returns null instead of throwing.
			MessageDigest dig = MessageDigest.getInstance(algorithm);
			dig.update(in);
			byte[] digest = dig.digest();
			result = "";
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF maps a negative byte to 0–255, and single digits get a leading
				// zero (byte 0x0A gives "a", then "0a"), so every byte yields exactly two
				// characters.
				String stmp = Integer.toHexString(digest[i] & 0xFF);
				result += stmp.length() == 1 ? ("0" + stmp) : stmp;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String encrypt3DES(String strIn) {
		try {
			SecureRandom sr = new SecureRandom();
			DESedeKeySpec dks = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey key = keyFactory.generateSecret(dks);

			IvParameterSpec param = new IvParameterSpec(iv);

			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, param, sr);

			byte[] data = cipher.doFinal(strIn.getBytes());
			// PKCS5 padding rounds the plaintext up to the next multiple of 8 bytes, and hex
			// doubles the length, e.g. a 5-byte input becomes 8 bytes and then 16 characters.
			return new String(Hex.encodeHex(data));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static String decrypt3DES(String strIn) {

		try {
			// The input must be an even-length hex string; anything else makes decodeHex throw,
			// and that exception is rethrown unchecked.
			byte[] data = Hex.decodeHex(strIn.toCharArray());

			SecureRandom sr = new SecureRandom();
			DESedeKeySpec dks = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey key = keyFactory.generateSecret(dks);

			IvParameterSpec param = new IvParameterSpec(iv);

			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

			cipher.init(Cipher.DECRYPT_MODE, key, param, sr);

			byte[] decryptedData = cipher.doFinal(data);

			// Decodes with the default charset, mirroring the getBytes() call in encrypt3DES.
			return new String(decryptedData);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so checked exceptions pass through without a throws clause; the
		// RuntimeException return type lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
