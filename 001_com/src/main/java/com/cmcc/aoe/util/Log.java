/*
 * Static logging front end that prefixes each message with its tag and sends it to logcat while
 * isDebug is true. showTestInfo, e and v also queue the message on a single background thread,
 * where LogTask appends it to a file. LogTask uses the lock, writer and time fields here, so they
 * stay package-visible. The w, i and d methods reach logcat only.
 */
package com.cmcc.aoe.util;

import android.text.format.Time;

import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public final class Log{
	public static final boolean DBG = true;	
	
	/**
	 * Mutable switch that is checked on every call; when it is false, both logcat output and file
	 * queuing stop.
	 */
	public static boolean isDebug=true;
	
	public static final boolean SDCARD_DBG = true;
	
	/**
	 * Guards the shared writer and time objects while LogTask uses them.
	 */
	static ReentrantLock lock = new ReentrantLock();
	/**
	 * The single thread runs LogTask jobs one at a time in submission order, so lines reach the
	 * file in the order they were logged.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor(new LogThreadFactory());
	static FileWriter writer = null;
	/**
	 * One shared mutable instance, touched only inside LogTask while lock is held.
	 */
	static Time time=new Time();
	private Log() {
	}
	
	public static void showTestInfo(String tag, String msg) {
		if(isDebug)
		  android.util.Log.d("", formatMessage(tag, msg));
		submitLog("", formatMessage(tag, msg), null);
	}
	
	public static void e(String tag, String msg) {
		if(isDebug)
		  android.util.Log.e("", formatMessage(tag, msg));
		submitLog("", formatMessage(tag, msg), null);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if(isDebug)
		  android.util.Log.e("", formatMessage(tag, msg), tr);
		// The throwable is passed on to LogTask, but only the message text is written to the file.
		submitLog("", formatMessage(tag, msg), tr);
	}

	public static void w(String tag, String msg) {
		if(isDebug)
		  android.util.Log.w("", formatMessage(tag, msg));
	}

	public static void w(String tag, String msg, Throwable tr) {
		if(isDebug)
		  android.util.Log.w("", formatMessage(tag, msg), tr);
	}

	public static void i(String tag, String msg) {
		if(isDebug)
		  android.util.Log.i("", formatMessage(tag, msg));
	}

	public static void i(String tag, String msg, Throwable tr) {
		if(isDebug)
		  android.util.Log.i("", formatMessage(tag, msg), tr);
	}

	public static void d(String tag, String msg) {
		if(isDebug)
		  android.util.Log.d("", formatMessage(tag, msg));
	}

	public static void d(String tag, String msg, Throwable tr) {
		if(isDebug)
		  android.util.Log.d("", formatMessage(tag, msg), tr);
	}

	public static void v(String tag, String msg) {
		if(isDebug)
		  android.util.Log.v("", formatMessage(tag, msg));
		submitLog("", formatMessage(tag, msg), null);
	}

	public static void v(String tag, String msg, Throwable tr) {
		if(isDebug)
		  android.util.Log.v("", formatMessage(tag, msg), tr);
		submitLog("", formatMessage(tag, msg), tr);
	}

	private static String formatMessage(String tag, String msg) {
		// Produces "[tag]:msg", e.g. tag "Net" and msg "up" give "[Net]:up".
		return "["+tag+"]"+":" +msg;
	}
	
	/**
	 * The sdcardPath argument ends up inside brackets in the file line and is not used as a
	 * directory; nothing is queued when isDebug is false.
	 */
	private static void submitLog(String sdcardPath, String message, Throwable tr){
		if(executor!=null)
		if(isDebug)
			executor.submit(new LogTask(sdcardPath, message, tr));
	}
	
	@Override
	protected final void finalize() throws IOException {
		if(writer!=null){
			writer.close();
		}
	}
	
	
}
