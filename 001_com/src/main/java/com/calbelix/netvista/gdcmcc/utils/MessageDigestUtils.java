package com.calbelix.netvista.gdcmcc.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestUtils {

	public static final String TAG = "Message Digest";
	
	/**
	 * metode getDigestMD5Code
	 * @param pass: plain text password
	 * @return String format MD5 code
	 */
	public static String getDigestMD5Code(String pass) {
	    return getDigestCode(pass, "MD5");
	}

	/**
	 *
	 * @param pass: String of the password with plain text
	 * @param algggorithm: algorithm name ("MD5")
	 * @return String format of the digest code
	 */
	public static String getDigestCode(String pass, String algggorithm) {
	    
	    MessageDigest msgDigest;
	    try {
	    	msgDigest = MessageDigest.getInstance(algggorithm);
	    	msgDigest.reset();
	    	msgDigest.update(pass.getBytes());
	    	
	    	byte[] digest = msgDigest.digest();
            StringBuffer hexString = new StringBuffer();
            
            for (int i = 0; i < digest.length; i++) {
                String sHTemp = Integer.toHexString(0xFF & digest[i]);
                if (sHTemp.length() == 1)
                    hexString.append('0');
                hexString.append(sHTemp);
            }
            
            Log.i(TAG, "md5 version computed");
    		return "" + hexString;
	    	
	    } 
	    catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage());
        }

	    return "";
	}
}
