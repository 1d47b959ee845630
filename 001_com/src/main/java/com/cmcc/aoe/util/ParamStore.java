/*
 * Stores string and int parameters by key, writing to Settings.System when the app holds
 * WRITE_SETTINGS and always to an encrypted JSON file in external storage. Reads try Settings
 * first and fall back to the file when Settings yields an empty string or zero. The file holds the
 * whole key map: each write loads it, replaces one key, encrypts the JSON with
 * CryptoUtil.encrypt3DES and rewrites the file under the static lock. loadParams decrypts the file
 * back, and any failure gives an empty map.
 */
package com.cmcc.aoe.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 提供系统参数统一存储服务,如果app有System Settings权限则采取SettingsProvider否则外部存储
 */
public final class ParamStore {
	/**
	 * Serialises the read-modify-write of the file for callers inside this process.
	 */
	private static final Object lock = new Object();
	private static final File externalDir = Environment
			.getExternalStorageDirectory();

	public static String getSPString(Context context, String key) {
		// A null context returns ""; with a context, the result is null when neither source holds
		// the key or the stored value is not a String.
		String result = "";
		if (context == null) {
			android.util.Log.w("CommParams", "getSPString context == null");
		}else {
			result = null;
			boolean hasSettingPer = false;
			hasSettingPer = AoeServiceUtil.hasPermission(context,
					"android.permission.WRITE_SETTINGS");
			if (hasSettingPer) {
				try {
					result = Settings.System.getString(
							context.getContentResolver(), key);
				} catch (Exception e) {
					android.util.Log.v("CommParams", "getString " + key + " exception. ");
				}
			}
			// isEmpty treats null and "" alike, so an empty Settings value also triggers the file
			// lookup.
			if (TextUtils.isEmpty(result)) {
				try {
					result = (String) readParam(key);
				} catch (Exception e) {
					android.util.Log.v("CommParams", "cast to String " + key + " Exception. ");
				}
			}
		}
		return result;
	}

	public static boolean putSPString(Context context, String key, String value) {
		boolean result = false;
		if (context == null) {
			android.util.Log.w("CommParams", "putSPString context == null");
		}else {
			boolean hasSettingPer = false;
			hasSettingPer = AoeServiceUtil.hasPermission(context,
					"android.permission.WRITE_SETTINGS");
			if (hasSettingPer) {
				try {
					Settings.System.putString(context.getContentResolver(), key,
							value);
				} catch (Exception e) {
					android.util.Log.v("CommParams", "putString " + key + " Exception. ");
				}
			}

			// The file write runs whatever happened with Settings, and the returned status
			// reflects only this write.
			result = writeParam(key, value);
		}
		return result;
	}

	public static int getSPInt(Context context, String key) {

		// Zero doubles as "not found": a stored 0 looks the same as a missing key and falls
		// through to the file.
		int result = 0;
		if (context == null) {
			android.util.Log.w("CommParams", "getSPInt context == null");
		}else {
			boolean hasSettingPer = false;
			hasSettingPer = AoeServiceUtil.hasPermission(context,
					"android.permission.WRITE_SETTINGS");
			if (hasSettingPer) {
				try {
					result = Settings.System.getInt(context.getContentResolver(),
							key, 0);
				} catch (Exception e) {
					android.util.Log.v("CommParams", "getSPInt " + key + " Exception. ");
				}
			}

			if (result == 0) {
				try {
					// A missing key unboxes null and a String value fails the cast; both
					// exceptions are caught and the result stays 0.
					result = (Integer) readParam(key);
				} catch (Exception e) {
					android.util.Log.v("CommParams", "cast to int " + key + " Exception. ");
				}
			}
		}
		return result;
	}

	public static void putSPInt(Context context, String key, int value) {
		if (context == null) {
			android.util.Log.w("CommParams", "putSPInt context == null");
		} else {
			boolean hasSettingPer = false;
			hasSettingPer = AoeServiceUtil.hasPermission(context,
					"android.permission.WRITE_SETTINGS");
			if (hasSettingPer) {
				try {
					Settings.System.putInt(context.getContentResolver(), key,
							value);
				} catch (Exception e) {
					android.util.Log.v("CommParams", "putInt " + key + " Exception. " + e);
				}
			}
			writeParam(key, value);
		}
	}

	private static boolean writeParam(String key, Object value) {
		boolean status = false;
		synchronized (lock) {
			JSONObject obj = loadParams();
			if (obj.opt(key) != null) {
				obj.remove(key);
			}
			try {
				// JSONObject.put with a null value leaves the key absent rather than storing null.
				obj.put(key, value);
				File aoiDir = new File(externalDir, ".AOE/files/");
				if (!aoiDir.exists()) {
					aoiDir.mkdirs();
				}
				File aoiFile = new File(aoiDir, ".info");
				String toStore = obj.toString();
				toStore = CryptoUtil.encrypt3DES(toStore);
				if (TextUtils.isEmpty(toStore)) {
					return status;
				}
				if (aoiFile.exists()) {
					aoiFile.delete();
				}
				if (aoiFile.createNewFile()) {
					FileOutputStream fos = new FileOutputStream(aoiFile);
					fos.write(toStore.getBytes());
					fos.close();
				}
				status = true;
			} catch (Exception e) {
				android.util.Log.v("CommParams", "write params exception: " + e);
			}
		}
		return status;
	}

	private static Object readParam(String key) {
		synchronized (lock) {
			JSONObject obj = loadParams();
			// opt returns null for a missing key, so callers get null rather than an exception.
			return obj.opt(key);
		}
	}

	private static JSONObject loadParams() {
		JSONObject obj = new JSONObject();
		try {
			File aoiDir = new File(externalDir, ".AOE/files/");
			if (!aoiDir.exists()) {
				aoiDir.mkdirs();
			}
			File aoiFile = new File(aoiDir, ".info");
			if (aoiFile.exists()) {
				FileInputStream fis = new FileInputStream(aoiFile);
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				// The file holds the hex text from encrypt3DES; it is read as UTF-8 and then
				// decrypted back to JSON.
				String toStore = new String(buffer, "UTF-8");
				fis.close();
				String json = CryptoUtil.decrypt3DES(toStore);
				obj = new JSONObject(json);
			}
		} catch (Exception e) {
			// Any read, decrypt or parse failure returns an empty object, so the next write starts
			// a new map and the earlier keys are lost.
			android.util.Log.v("CommParams", "get params exception: " + e);

		}
		return obj;
	}
}
