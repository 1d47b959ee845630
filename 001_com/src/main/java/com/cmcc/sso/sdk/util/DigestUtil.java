/*
 * Turns a file's bytes or a string's bytes into a hex digest string. Both public methods feed the
 * one static MessageDigest built in the static initializer, call digest() to finish and reset it,
 * and pass the bytes to toHex.
 */
package com.cmcc.sso.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class DigestUtil {
	
	private static final char HEX_DIGITS[] = {};
	private static MessageDigest digest = null;
	static{//初始化摘要算法  
        try {  
            digest = MessageDigest.getInstance("");  
        } catch (Exception e) {  
        }  
    }
	
    public static String digestOfFile(File file){//文件的摘要值   
        try {    
            FileInputStream in = new FileInputStream(file);  
            FileChannel ch = in.getChannel();  
            // Maps the whole file read-only, from offset 0 to its length, and feeds it to update
            // in one call; any exception prints a stack trace and returns an empty string.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());    
            digest.update(byteBuffer);    
            in.close();  
            return toHex(digest.digest());  
        } catch (Exception e) {  
            e.printStackTrace();  
            return "";  
        } 
    }
    
    public static String digestOfString(String str){ //字符串的摘要值   
        byte[] byteStr = str.getBytes();    
        digest.update(byteStr);  
        return toHex(digest.digest());  
    }
    
    /**
     * Each byte yields two characters, high nibble first: 0x3C gives HEX_DIGITS[3] then
     * HEX_DIGITS[12].
     */
    private static String toHex(byte buffer[]){ //bitBuffer转换成字符串   
        StringBuffer sb = new StringBuffer(buffer.length * 2); //16进制的字符  
        for (int i = 0, j = buffer.length; i < j; i++) {  
            sb.append(HEX_DIGITS[(buffer[i] & 0xf0) >> 4]);  
            sb.append(HEX_DIGITS[buffer[i] & 0xf]);  
        }    
        return sb.toString();    
    }
	
}
