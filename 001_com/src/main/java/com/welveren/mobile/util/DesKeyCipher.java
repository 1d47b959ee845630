package com.welveren.mobile.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesKeyCipher
{
	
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
	
	public static byte[] hexToBytes(String hex) throws Exception
	{
		byte[] aaa = hex.getBytes();
		int len = aaa.length;
		byte[] bbb = new byte[len / 2];
		for (int i = 0; i < len; i += 2)
		{
			String str = new String(aaa, i, 2);
			bbb[i / 2] = (byte) Integer.parseInt(str, 16);
		}
		return bbb;
	}
	
	public static String bytesToHex(byte[] s) throws Exception
	{
		int len = s.length;
		StringBuffer ss = new StringBuffer(len * 2);
		int t;
		for (int i = 0; i < len; i++)
		{
			t = s[i];
			while (t < 0)
				t += 256;
			if (t < 16)
			{
				ss.append("0");
			}
			ss.append(Integer.toString(t, 16));
		}
		return ss.toString();
	}
	
	public static void main(String[] args)
	{
		try
		{
			String str = "appid=APP_ID_PLACEHOLDER&channelid=2000000038&msisdn=13800000000&destisdn=13800000000&Ondemandtype=5&Timestamp=201003140631";
			System.out.println("加密前的字符：" + str);
			String code = "DES_KEY_PLACEHOLDER";
			System.out.println("密钥是：" + code);
			byte[] result = encrypt(str.getBytes(), code);
			System.out.println("\n加密后的字符：" + bytesToHex(result));
			
			String temp = bytesToHex(result);
			System.out.println("\n解密测试字符：" + temp);
			byte[] cc = hexToBytes(temp);
			byte[] decryResult = decrypt(cc, code);
			System.out.println("解密后的字符：" + new String(decryResult));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
