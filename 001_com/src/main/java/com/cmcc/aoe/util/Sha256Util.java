/*
 * Hashes a string with SHA-256 via CryptoUtil and turns any exception, such as a null input, into
 * an empty result.
 */
package com.cmcc.aoe.util;

public final class Sha256Util {

	public static String sha256(String content) {
		String ret = "";
		try {
			ret = CryptoUtil.hash(content, "SHA-256");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
