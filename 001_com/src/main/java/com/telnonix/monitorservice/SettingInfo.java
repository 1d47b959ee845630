/*
 * Reads and changes the device's network, radio and location settings, and reads APN rows from the
 * telephony carriers provider. Every method is static and keeps no state: each call goes straight
 * to a system service, to Settings.System, or to a content query. Stored setting strings are
 * compared against SETTING_ENABLED. APN rows are copied column by column into a name-to-value map,
 * which ReflectUtils.setFieldValue applies to an AccessPoint; getMmsApn builds on getAllApn. The
 * calls made through reflection swallow their exceptions and leave a default result.
 */
package com.telnonix.monitorservice;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telnonix.airrunner.sensor.utils.ReflectUtils;
import com.telnonix.airrunner.sensor.utils.SettingUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SettingInfo {
	/**
	 * This is the string a switched-on Settings entry holds; isAirplaneMode, isDataRoamingEnabled,
	 * isBluetoothEnabled and isWifiEnabled test it with equals.
	 */
	public static String SETTING_ENABLED = "1";
	public static String SETTING_DISABLED = "0";
	
	public static boolean isDataEnabled(Context context){ 
        // Starts as false, so any exception thrown inside the try leaves the answer false.
        Boolean isEnabled = false;
        try{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Calls getMobileDataEnabled by name through ReflectUtils, passing null as the
            // argument list, and casts the result to Boolean.
            isEnabled = (Boolean) ReflectUtils.invokeMethod(cm, "getMobileDataEnabled", null);
        }catch (Exception e) {
        }
        return isEnabled;
    }
	
	public static Boolean isAirplaneMode(Context context){
		String value = SettingUtils.getSettingValue(context, Settings.System.AIRPLANE_MODE_ON);
		return value.equals(SETTING_ENABLED);
	}
	
	public static void setAirplaneMode(Context context, Boolean enabled) {
		// When the current setting already matches the request, it returns early, so nothing is
		// written and no broadcast is sent.
		if (SettingInfo.isAirplaneMode(context)==enabled) {
			return;
		}
		
        // Writes "1" or "0". If putString reports failure, the method returns without broadcasting
        // or waiting.
        if (!Settings.System.putString(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, enabled ? "1" : "0")) {
        	return;
        }
        //发送飞行模式变化广播。
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED); 
        context.sendBroadcast(intent);
		// Polls every 10 ms until isAirplaneMode reads back the requested value. The loop's only
		// exit is that match.
		while(true) {
			if (SettingInfo.isAirplaneMode(context) == enabled) {
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is printed and polling carries on.
				e.printStackTrace();
			}
		}
    }
	
	public static boolean isDataRoamingEnabled(Context context){
		String value = SettingUtils.getSettingValue(context, Settings.System.DATA_ROAMING);
		return value.equals(SETTING_ENABLED);
	}
	
	/***
	 * 后台数据功能
	 */
	public static boolean isBackgroundDataEnabled(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager yields false.
		return (cm != null) ? cm.getBackgroundDataSetting() : false;
	}
	
	public static boolean isGpsEnabled(Context context){
		return ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/***
	 * 蓝牙是否在设置中打开
	 */
	public static boolean isBluetoothEnabled(Context context){
		String value = SettingUtils.getSettingValue(context, Settings.System.BLUETOOTH_ON);
		// A missing setting yields false instead of being compared.
		return (value != null) ? value.equals(SETTING_ENABLED) : false;
	}
	
	/***
	 * wifi是否在设置中打开
	 */
	public static boolean isWifiEnabled(Context context){
		String value = SettingUtils.getSettingValue(context, Settings.System.WIFI_ON);
		return (value != null) ? value.equals(SETTING_ENABLED) : false;
	}
	
	// 此为获取APN
	public static AccessPoint getCurrApn(Context context) {

		// Every column of every returned row goes into one map. With several rows, later rows
		// overwrite earlier values for the same column name; with no rows or a null cursor, apn is
		// filled from an empty map.
		AccessPoint apn = new AccessPoint();

		Uri carriers = Uri.parse("content://telephony/carriers/preferapn");
		Cursor cur = context.getContentResolver().query(carriers, null, null,
				null, null);
		HashMap<String, String> data = new HashMap<String, String>();

		while (cur != null && cur.moveToNext()) {
			for (int i = 0; i < cur.getColumnCount(); i++) {
				data.put(cur.getColumnName(i), cur.getString(i));

			}

		}
		if (cur != null) {
			cur.close();
		}
		// Hands the map of column names to string values to ReflectUtils.setFieldValue, which
		// fills apn.
		ReflectUtils.setFieldValue(apn, data);
		return apn;
	}
	
	public static AccessPoint getMmsApn(Context context){
		ArrayList<AccessPoint> apns = getAllApn(context);
		// Returns the first APN, in query order, that ApnMessage.isMMSApn accepts. It returns null
		// when none matches or the list is empty.
		for(AccessPoint apn : apns){
			if(ApnMessage.isMMSApn(apn)){
				return apn;
			}
		}
		
		return null;
	}
	public static ArrayList<AccessPoint> getAllApn(Context context) {

		ArrayList<AccessPoint> apnList = new ArrayList<AccessPoint>();

		// Each row gets its own AccessPoint and map. A null cursor or no rows gives an empty list.
		Uri Current = Uri.parse("content://telephony/carriers/current");
		Cursor allCurrApn = context.getContentResolver().query(Current, null,
				null, null, null);
		while (allCurrApn != null && allCurrApn.moveToNext()) {
			AccessPoint apn = new AccessPoint();
			HashMap<String, String> data = new HashMap<String, String>();
			for (int i = 0; i < allCurrApn.getColumnCount(); i++) {
				data.put(allCurrApn.getColumnName(i), allCurrApn.getString(i));
			}
			ReflectUtils.setFieldValue(apn, data);
			apnList.add(apn);
		}
		if (allCurrApn != null) {
			allCurrApn.close();
		}
		return apnList;

	}
	
	 /**
     * 跳转到系统的移动网络设置界面
     */
    public static void toMobileDataSetting(Context context) {
    	toSysSetting(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    public static void toSysSetting(Context context, String settingType) {
       try{
    	   // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context. Any exception,
    	   // such as no activity handling the action, is swallowed, so the caller gets no signal.
    	   context.startActivity(new Intent(settingType)
    	   .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
       }catch( Exception e){
    	   
       }
    }
    
    
    public static void dataNetworkControl(Context context, Boolean enabled) {
		
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Method method;

		try {
			// Reaches TelephonyManager's declared getITelephony, makes it accessible, then calls
			// the public enable/disableDataConnectivity on the returned object. Any failure along
			// the way leaves things unchanged and silent.
			method = manager.getClass().getDeclaredMethod("getITelephony");
			method.setAccessible(true);
			Object telephony = method.invoke(manager);
			Class<? extends Object> telephonyClass = telephony.getClass();
			final String methodString = enabled ? "enableDataConnectivity"
					: "disableDataConnectivity";
			method = telephonyClass.getMethod(methodString);
			method.invoke(telephony);
		} catch (Exception e) {
			// do nothing
		}
	}
    
    
    /**
     * 检测手机的当前网络是否可用
     *
     */
    public static boolean isConnect(ConnectivityManager cm) {

        // True only when an active network exists and reports itself available; no active network
        // gives false.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 检测手机是否存在可用的APN
     * return 存在true,不存在false
     */
    public static boolean isAPNexist(Context context) {
        // True when the preferred-APN query returns at least one row; a null cursor gives false.
        Uri carriers = Uri.parse("content://telephony/carriers/preferapn");
        Cursor cur = context.getContentResolver().query(carriers, null, null,
                                                        null, null);
        if (cur != null && cur.moveToNext()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 判断飞行模式是否开启
     * @return boolean
     */
    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting defaults to 0, meaning off. Unlike isAirplaneMode, any nonzero value
        // counts as on.
        return Settings.System.getInt(context.getContentResolver(), 
                                      Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }
    
    /**
     * 获取运营商
     *     移动: 返回值为1
     *     联通: 返回值为3
     *     电信: 返回值为2
     * @return int
     */
    public static int getMobileType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // getSimOperator gives the SIM's MCC+MNC string. An empty string, or a code not listed
        // here, falls through to 0. "46000" and "46002" both map to 1.
        String NetworkOperator = manager.getSimOperator();
        if (NetworkOperator.length() > 0) {
            if (NetworkOperator.equals("46000") || NetworkOperator.equals("46002")) {
                //中国移动
                return 1;
            } else if (NetworkOperator.equals("46001")) {
                //中国联通
                return 3;
            } else if (NetworkOperator.equals("46003")) {
                //中国电信
                return 2;
            }
        }
        return 0;
    }
}
