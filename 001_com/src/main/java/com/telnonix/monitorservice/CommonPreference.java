/*
 * Static helpers that read and write typed values in one shared preferences file, opened with
 * MODE_MULTI_PROCESS, under the key constants declared here. Every setter opens an editor, writes
 * one key and commits straight away. Every getter returns the given default when the key is
 * absent.
 */
package com.telnonix.monitorservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class CommonPreference {
	/**
	 * All keys live in this one file. A key must be read with the getter matching the type it was
	 * stored with, because SharedPreferences throws ClassCastException otherwise.
	 */
	private static final String SP_NAME = "common_preference";

	// 当前日期零点时间戳
	public static final String CURRENT_DAY_TIME_ZERO = "current_day_time_zero";
	// 上一次打点上报的最后一条打点时间
	public static final String LAST_UPLOAD_TIME = "LAST_UPLOAD_TIME";
	// 正常信号上传限制
	public static final String NORMAL_SIGNAL_LIMIT = "normal_signal_limit";
	// 正常信号正常上传数量
	public static final String NORMAL_SIGNAL_UPLOAD_COUNT = "normal_signal_upload_count";
	
	// 统计时间的四个区间时间
	public static final String TIME_PERIOD_12 = "TIME_PERIOD_12";
	public static final String TIME_PERIOD_23 = "TIME_PERIOD_23";
	public static final String TIME_PERIOD_34 = "TIME_PERIOD_34";
	// 不带位置的
	public static final String TIME_PERIOD_NO_LOCATION_12 = "TIME_PERIOD_NO_LOCATION_12";
	public static final String TIME_PERIOD_NO_LOCATION_23 = "TIME_PERIOD_NO_LOCATION_23";
	public static final String TIME_PERIOD_NO_LOCATION_34 = "TIME_PERIOD_NO_LOCATION_34";
	
	// 上传失败的数量 
	public static final String UPLOAD_FAIL_COUNT = "UPLOAD_FAIL_COUNT";

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(SP_NAME,Context.MODE_MULTI_PROCESS);
	}

	/**
	 * The key argument is not used; the editor covers the whole file.
	 */
	private static Editor getSettingEditor(Context context, String key) {
		return getSharedPreferences(context).edit();
	}

	public static void setBooleanSettingValue(Context context, String key,
			boolean value) {
		Editor editor = getSettingEditor(context, key);
		// commit writes synchronously and returns whether it succeeded; that result is dropped
		// here and in the other setters.
		editor.putBoolean(key, value).commit();
	}

	public static boolean getBooleanSettingValue(Context context, String key,
			boolean defValue) {
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getBoolean(key, defValue);
	}
	
	public static void setIntSettingValue(Context context, String key,
			int value) {
		Editor editor = getSettingEditor(context, key);
		editor.putInt(key, value).commit();
	}

	public static int getIntSettingValue(Context context, String key,
			int defValue) {
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getInt(key, defValue);
	}

	public static void setLongSettingValue(Context context, String key,
			long value) {
		Editor editor = getSettingEditor(context, key);
		editor.putLong(key, value).commit();
	}

	public static void setStringSettingValue(Context context, String key,
			String value) {
		Editor editor = getSettingEditor(context, key);
		editor.putString(key, value).commit();
	}

	public static String getStringSettingValue(Context context, String key,
			String defValue) {
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getString(key, defValue);
	}

	public static long getLongSettingValue(Context context, String key,
			long defValue) {
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getLong(key, defValue);
	}
}
