// Stand-in for the carrier's crypto library (its cipher can't be had): AES with a key made from MD5 of the app key, as Base64 text; a local stand-in server must use the same.
package com.sdk.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static Cipher cipher(int mode, String appKey) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encrypt(String appKey, String text) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, appKey).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String appKey, String text) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, appKey).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }
}
