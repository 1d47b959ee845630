/*
 * Encrypts and decrypts text with DES in ECB mode without padding, taking the key as a hex string
 * and carrying the ciphertext as Base64. The caller must supply input whose length is a multiple
 * of 8 bytes. main shows the full path: it pads with spaces, encrypts, URL-encodes and decodes,
 * decrypts, then picks the last field.
 */
package com.welveren.mobile.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

public class HexDesCipher
{
	
	public static final String TRANSFORMATION = "DES/ECB/NoPadding";
	
	public static final String ALGORITHM = "DES";
	
	/**
	 * The hex key must yield at least 8 bytes (16 hex digits) or DESKeySpec throws; only the first
	 * 8 bytes are used.
	 */
	private static SecretKey buildKey(String keyString) throws Exception
	{
		byte[] bytes = hexToBytes(keyString);
		DESKeySpec keySpec = new DESKeySpec(bytes);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		return keyFactory.generateSecret(keySpec);
	}
	
	/**
	 * Maps a hex digit to 0..15 without validating it, e.g. 'f' gives 15, 'B' gives 11 and '7'
	 * gives 7. The & 0xf keeps any other character within 4 bits.
	 */
	private static int hexNibble(char c)
	{
		int b;
		if (c >= 'a')
		{
			b = (c - 'a' + 10) & 0xf;
		}
		else if (c >= 'A')
		{
			b = (c - 'A' + 10) & 0xf;
		}
		else
		{
			b = (c - '0') & 0xf;
		}
		return b;
	}
	
	public static byte[] hexToBytes(String hexString)
	{
		// An odd length drops the last character, and "1fA0" gives {0x1f, (byte)0xa0}.
		byte[] bytes = new byte[hexString.length() / 2];
		for (int i = 0, j = 0; i < bytes.length; i++)
		{
			int b = 0;
			b = hexNibble(hexString.charAt(j++)) << 4;
			b |= hexNibble(hexString.charAt(j++));
			bytes[i] = (byte) b;
		}
		return bytes;
	}
	
	public static String encrypt(String input, String keyString) throws Exception
	{
		SecretKey key = buildKey(keyString);
		// Uses the default charset; with NoPadding the byte count must be a multiple of 8 or
		// doFinal throws IllegalBlockSizeException.
		byte[] inputBytes = input.getBytes();
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key, new SecureRandom());
		byte[] output = cipher.doFinal(inputBytes);
		return Base64.encodeBase64String(output);
	}
	
	public static String decrypt(String encrypted, String keyString) throws Exception
	{
		SecretKey key = buildKey(keyString);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] inputBytes = Base64.decodeBase64(encrypted);
		byte[] output = cipher.doFinal(inputBytes);
		// Spaces added as padding before encryption remain at the end of the result.
		return new String(output);
	}
	
	public static void main(String[] args) throws Exception
	{
		String content = "channelId= WAP_10086,callNumber=13900000000,cityCode=01, authInitStatus=0,productId=prod.100000,productName=测试";
		System.out.println("原文: " + content);
		System.out.println("原文长度: " + content.length());
		// NoPadding needs the input length to be a multiple of the 8-byte block size
		if (content.getBytes().length % 8 != 0)
		{
			// Counts encoded bytes rather than characters, because the Chinese characters take
			// more than one byte each.
			do
			{
				content += " ";
			}
			while (content.getBytes().length % 8 != 0);
		}
		String key = "DES_KEY_PLACEHOLDER";
		System.out.println("密钥： " + key);
		System.out.println("密钥长度： " + key.length());
		
		content = encrypt(content, key);
		System.out.println("加密后: " + content);
		System.out.println("加密后长度： " + content.length());
		
		// Base64 can contain '+', '/' and '=', which URL encoding escapes for use in an HTTP
		// parameter.
		content = URLEncoder.encode(content);
		System.out.println("HTTP参数中特殊字符处理：" + content);
		
		content = URLDecoder.decode(content);
		System.out.println("HTTP参数中特殊字符后台还原：" + content);
		
		content = decrypt(content, key);
		System.out.println("解密后: " + content);
		
		String[] pairs = content.split(",");
		// Prints the value of the last "key=value" field, with the padding spaces trimmed.
		System.out.println(pairs[pairs.length - 1].split("=")[1].trim());
		
	}
	
}
