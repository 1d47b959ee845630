/*
 * Reads a per-slot device ID or subscriber ID through reflected TelephonyManager overloads that
 * take a slot number, and looks up a slot's row in the telephony siminfo provider. A simId of -1
 * returns null at once, and reflection errors are printed and leave the result null.
 */
package com.telnonix.airrunner.sensor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DoubleSimUtils {

	private static final String TAG = "DoubleSimUtils";
	
	public static String getIMEI(Context context,int simId){
		if(simId== -1){
			return null;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
        String imei = null;
        try {
			TelephonyManager.class.getDeclaredMethods();
			int sdk = Build.VERSION.SDK_INT;
			// getDeclaredMethod finds only methods declared on TelephonyManager itself with an int
			// parameter; if none exists, NoSuchMethodException is printed and null returned.
			Method method = TelephonyManager.class.getDeclaredMethod("getDeviceId", new Class[]{int.class});
			try {
				imei = (String) method.invoke(tm, simId);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}catch(SecurityException e){
			e.printStackTrace();
		}
        return imei;
	}
	
	public static String getIMSI(Context context,int simId){
		if(simId== -1){
			return null;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
        String imsi = null;
        try {
			TelephonyManager.class.getDeclaredMethods();
			Method method;
			// On API 21 the overload takes a long; invoke widens the int simId to match, so the
			// same call serves both cases.
			if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){
				method = TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[]{long.class});
			}else{
				method = TelephonyManager.class.getDeclaredMethod("getSubscriberId", new Class[]{int.class});
			}
			// Lets the call reach a non-public overload.
			method.setAccessible(true);
			try {
				imsi = (String) method.invoke(tm, simId);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch(SecurityException e){
			e.printStackTrace();
		}catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
        return imsi;
	}
	
	public static int getIdInDbbySimId(Context context,int simId){
		
		Uri uri = Uri.parse("content://telephony/siminfo");
		ContentResolver contentResolver = context.getContentResolver();
		if (contentResolver == null) {
			return -1;
		}
		Cursor cursor = null;		
		try{
	         // Looks for the row whose sim_id equals simId, passed as a bound argument.
	         cursor = contentResolver.query(uri, new String[]{"", "sim_id"}, "sim_id = ?", new String[]{String.valueOf(simId)}, null);	         
	         if(cursor!=null && cursor.moveToFirst()){ 
	           return cursor.getInt(cursor.getColumnIndex(""));
	         } 
		}catch(Exception e){
			Log.i(TAG, "can not open database with siminfo table.>>content://telephony/siminfo");
			return -1;
		}finally {
			// Runs on every path, including the early return of the row value, so an opened cursor
			// is closed.
			if (cursor != null) {
				cursor.close();
			}
		}
		// -1 also means no matching row, the same value as a missing provider or a failed query.
		return -1;
	}

}
