/*
 * Logging facade whose public log methods do nothing, plus tag helpers that shorten class names to
 * Android's 23-character tag limit. TAG is built by getTagFor during class initialization and is
 * used only when logTagTooLong reports a bad tag.
 */
package com.welveren.mobile.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 * 各日志方法均不输出任何内容
 */
public class LogUtils {
	   
    /**
     * Don't use this when obfuscating class names!
     * 日志的标签
     */
    private static final String TAG = getTagFor(LogUtils.class);
    
    private LogUtils(){
    }

    /**
     * This is a compile-time constant, so it already holds 23 when TAG above it is initialized. A
     * value that is not a constant would still be 0 at that point.
     */
    private static final int MAX_TAG_LENGTH = 23;

    public static String truncateTag(String tag) {
        // Cuts to MAX_TAG_LENGTH - 1 characters, so a 30-character name keeps its first 22. Names
        // of 23 characters or fewer are returned as they are.
        return (tag.length() > MAX_TAG_LENGTH) ?
        		tag.substring(0, MAX_TAG_LENGTH - 1) : tag;
    }

    /**
     * @return 截断后的类名标签
     */
    public static String getTagFor(Class clazz) {
        return truncateTag(clazz.getSimpleName());
    }

   
    public static void verbose(String tag, String message) {
    }
   
    public static void verbose(String tag, String message, Throwable cause) {
    }
    
    public static void debug(String tag, String message) {
    }
    
    public static void debug(String tag, String message, Throwable cause) {
    }
    
    public static void info(String tag, String message) {
    }
    
    public static void info(String tag, String message, Throwable cause) {
    }
    
    public static void warn(String tag, String message) {
    }
    
    public static void warn(String tag, String message, Throwable cause) {
    }

    public static void error(String tag, String message) {
    }
    
    public static void error(String tag, String message, Throwable cause) {
    }
    
    private static boolean logTagTooLong(String tag) {
    	
        
        if (isInvalidTag(tag)){
        	try {
        		Log.e(TAG, "Log tag \"" + tag + "\" exceeds limit of " + MAX_TAG_LENGTH + " characters!");
			} catch (Exception e) {
				e.printStackTrace();
			}
        	return true;
        }
        return false;
    }
    
    private static boolean isInvalidTag(String tag){
    	return TextUtils.isEmpty(tag) || tag.matches("^[\\u4e00-\\u9fa5]+$") || tag.length() >= MAX_TAG_LENGTH;
    }

}
