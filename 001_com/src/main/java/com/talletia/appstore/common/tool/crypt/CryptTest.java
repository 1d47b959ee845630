/*
 * Runs the CryptUtil and CryptUtil2 encryptBy3DesAndBase64 and decryptBy3DesAndBase64 methods from
 * a console main and prints each result. main also reads a local text file into one string and
 * prints it with its length. The steps run strictly in sequence, and the static txtFile field is
 * the only state kept between them. md5Hex and encodeHex form a separate path: md5Hex digests a
 * string's GBK bytes and passes the digest to encodeHex to get lowercase hex text.
 */
package com.talletia.appstore.common.tool.crypt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptTest {
	private static final   char DIGITS_LOWER[] =
       {'0', '1', '2', '3', '4', '5',
              '6', '7', '8', '9', 'a', 'b',
              'c', 'd', 'e', 'f' };
	
	/**
	 * Emits two chars per byte, high nibble first, so the output is always twice the input length,
	 * and an empty array gives an empty result. Example: byte 0xAB (-85 as a Java byte) gives
	 * (0xF0 & -85) >>> 4 = 10, which is 'a', then 0x0F & -85 = 11, which is 'b'.
	 */
	static public char[] encodeHex(byte[] data) {
        int l = data.length;
        char[] out = new char[l << 1];
        for( int i = 0, j = 0; i < l; i++) {
            // Masking with 0xF0 before the shift drops the sign-extended high bits of a negative
            // byte, so the table index stays within 0 to 15.
            out[j++] = DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS_LOWER[0x0F & data[i]];
        }
        return out;
	}
	
	
    public static void main(String[] args) throws UnsupportedEncodingException {
         String str = "appid=&consumeCode=&fid=&mdn=&imsi=460001234567890&imei=350000000000000";
         String key = "KEY_PLACEHOLDER_1";
		String encryptStr = CryptUtil.encryptBy3DesAndBase64(str, key);
        System.out.println("encryptStr = " + encryptStr);
        
		String decryptStr = CryptUtil.decryptBy3DesAndBase64(
				"zjHxdufMOiZz34kfelJ9k4wDDvBX+E0x2qTfloFlXDet/xfWlOt/yveYHvt5F5Yxuc+dSpPxHK/Qs2Z0tpTdYuiMLa0LUgBx4e6/tfP2x6yi9M87zf4M1Ce7BzQkejCQvmNxPFbXQ+juiwf3Yr62DCCefcOzlfLLiqs//2SzrRp4uGFUz1abB40sq0tyyxniQUR5f7FOLxZKE3VxIFJKAYM/HlPNZNL9UQmgg5npWCeCtehKPiMhtw==",
				"KEY_PLACEHOLDER_2");
        System.out.println("decryptStr = " + decryptStr);
		String deStr = CryptUtil.encryptBy3DesAndBase64("appid=&consumeCode=&fid=&imsi=&mdn=123123123&redeemCode=264327", key);
        System.out.println("deStr = " + deStr);
        
		txtFile = new File("F:\\miwen.txt");
		String bigStr = null;
        try {
			txtFile = new File("F:\\temp.txt");
			
			// When the file is absent, it is created, so the read below sees an empty file and
			// bigStr becomes the empty string.
			if(!txtFile.exists()){
				txtFile.createNewFile();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(txtFile)));
			StringBuffer path = new StringBuffer();
			String tempString = null;
			int line = 1;
			// read line by line until the end of the file
			while ((tempString = reader.readLine()) != null) {
				// readLine strips line terminators, so the platform separator is added back after
				// every line, the last included. For example, lines "a" and "b" give "a",
				// separator, "b", separator.
				path.append(tempString).append(System.getProperty("line.separator"));
			line++;
			} 
			bigStr = path.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("bigStr = " + bigStr);
		System.out.println("Len of bigStr = " + bigStr.length());
        
        String a = "KEY_PLACEHOLDER_3";
		String b = "Appstore2012\ufffd\ufffd\ufffd\ufffdsh\ufffd\u03fe\ufffd\ufffd\ufffd\ufffd\ufffd";
        String c = CryptUtil2.encryptBy3DesAndBase64(b,a);
        System.out.println("encryptStr2 = " + c);
        String d = CryptUtil2.decryptBy3DesAndBase64(c, a);
        System.out.println("decryptStr2 = " + d);
        
        b = "iZkRVbQ0xHnm7F/7RX1b9AEdfRylpySvzgK7ZVOoylukwBAUO3veDSWOPuPJjr1ssjhJ4rfXc2NigY/YcI6lhpY+bjgPMpKbZq6zVf3q39ENjxojuW4joopt8gU1sCyQspBuOg540AFP5eSfLyxbqEh6eopXAK+JuqwlSnTfKWEubNu2pOUiJ3rEtWZzr0MHGQaAHpabT1QXs2XeqqI8CpglSIb73BMbBfFckCnziasQzNSUh54ytboXbuOpHTDmJBTcmR2aUUqMR06/x/qwT3iMfINaGNwJz0JxnI3V7P/cajYmaJlRKgJEaiBkJTQErlIopPuZcZhIWVrypBMER3B3k6EhD+JWbLJDXDUPL/XPM+1JlbvbpjlEkX76GPc4zUZdGAFlUhDwzgG8hIDGjvceY77mB9YLZEKWUPDesRrOS/IZyeRjyw==";
        a = "KEY_PLACEHOLDER_4";
        c = CryptUtil2.decryptBy3DesAndBase64(b, a);
        System.out.println("decryptStr3 = " + c);
        
        a = "KEY_PLACEHOLDER_5";
        b = "appid=APP_ID_PLACEHOLDER&consumeCode=CONSUME_CODE_PLACEHOLDER&fid=1000&imsi=310260000000000&mdn=13800000000&passwd=PASSWORD_PLACEHOLDER";
        c = CryptUtil.encryptBy3DesAndBase64(b,a);
		System.out.println("encrypt = " + c);
	}
    
	/**
	 * Returns the MD5 of the string's GBK-encoded bytes as 32 lowercase hex chars, since the 16
	 * digest bytes each become two chars in encodeHex.
	 */
	public static	String md5Hex(String source){
		MessageDigest md = null;
		
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			md.update(source.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new String(encodeHex(md.digest()));
	}
	
	private static File txtFile = null;
}
