/*
 * Encrypts and decrypts byte arrays with DES, using a key built from a string's bytes. It also
 * converts between bytes and lowercase hex text so the ciphertext can travel as a string. main
 * runs one round trip: encrypt, hex-encode, hex-decode, decrypt, print.
 */
package com.welveren.mobile.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesKeyCipher
{
	
	/**
	 * DESKeySpec reads the first 8 bytes of the string's default-charset encoding and throws
	 * InvalidKeyException if there are fewer. A shorter key here only gets a printed warning
	 * first.
	 */
	private static Key buildKey(String sKey) throws Exception
	{
		if (sKey.length() < 8)
		{
			System.out.println("加密key的长度必须大于8");
		}
		DESKeySpec desKeySpec = new DESKeySpec(sKey.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		return keyFactory.generateSecret(desKeySpec);
	}
	
	public static byte[] encrypt(byte[] encryptmessage, String sKey) throws Exception
	{
		Key key = buildKey(sKey);
		// "DES" alone leaves the mode and padding to the provider default, so decrypt must use the
		// same transformation to read this output.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(encryptmessage);
	}
	
	public static byte[] decrypt(byte[] encryptedmessage, String sKey) throws Exception
	{
		Key key = buildKey(sKey);
		
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		
		return cipher.doFinal(encryptedmessage);
	}
	
	/**
	 * Reads two characters per byte: "0aff" gives {10, -1}, since parseInt yields 255 and the byte
	 * cast wraps it.
	 */
	public static byte[] hexToBytes(String hex) throws Exception
	{
		byte[] hexBytes = hex.getBytes();
		int len = hexBytes.length;
		byte[] bytes = new byte[len / 2];
		for (int i = 0; i < len; i += 2)
		{
			String hexPair = new String(hexBytes, i, 2);
			bytes[i / 2] = (byte) Integer.parseInt(hexPair, 16);
		}
		return bytes;
	}
	
	public static String bytesToHex(byte[] bytes) throws Exception
	{
		int len = bytes.length;
		StringBuffer hex = new StringBuffer(len * 2);
		int value;
		for (int i = 0; i < len; i++)
		{
			value = bytes[i];
			// One addition maps any negative byte (-128..-1) to 128..255, e.g. -1 becomes 255 and
			// prints "ff".
			while (value < 0)
				value += 256;
			// Pads so every byte takes exactly two characters, e.g. 10 gives "0a", which
			// hexToBytes relies on.
			if (value < 16)
			{
				hex.append("0");
			}
			hex.append(Integer.toString(value, 16));
		}
		return hex.toString();
	}
	
	public static void main(String[] args)
	{
		try
		{
			String content = "appid=APP_ID_PLACEHOLDER&channelid=2000000038&msisdn=13800000000&destisdn=13800000000&Ondemandtype=5&Timestamp=201003140631";
			System.out.println("加密前的字符：" + content);
			String code = "DES_KEY_PLACEHOLDER";
			System.out.println("密钥是：" + code);
			byte[] result = encrypt(content.getBytes(), code);
			System.out.println("\n加密后的字符：" + bytesToHex(result));
			
			String temp = bytesToHex(result);
			System.out.println("\n解密测试字符：" + temp);
			byte[] encryptedBytes = hexToBytes(temp);
			byte[] decryResult = decrypt(encryptedBytes, code);
			System.out.println("解密后的字符：" + new String(decryResult));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
