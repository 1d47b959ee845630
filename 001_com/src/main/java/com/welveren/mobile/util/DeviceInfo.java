/*
 * Collects device, app and network facts for the mobile client. One instance, created by init from
 * an Activity, holds the display metrics read at that moment and is returned by getInstance; the
 * other helpers are static and query the system on each call. The device id falls back to a random
 * id kept in shared preferences, and the version helpers read the package info. Further helpers
 * cover SDK levels, connectivity, WebView zoom controls, system bar sizes and the MD5 of the
 * signing certificate.
 */
package com.welveren.mobile.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("deprecation")
public class DeviceInfo
{
	/**
	 * Null until init is called; calling init again replaces it along with its metrics.
	 */
	private static DeviceInfo instance;
	
	/**
	 * Filled once in the constructor and not refreshed afterwards, so it reflects the window at
	 * init time.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	
	private DeviceInfo(Activity activity)
	{
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	
	public static void init(Activity activity)
	{
		instance = new DeviceInfo(activity);
	}
	
	public static DeviceInfo getInstance()
	{
		return instance;
	}
	
	public DisplayMetrics getMetrics()
	{
		return metrics;
	}
	
	/**
	 * Returns the telephony device id, or else a random id stored under "equipmentno" in shared
	 * preferences. An empty id reuses the stored value and creates one from UuidUtils.randomUuid()
	 * only when none is stored yet. Reading it back through getString2 means the returned value is
	 * the stored one.
	 */
	public static String getDeviceId3(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (TextUtils.isEmpty(deviceId))
		{
			deviceId = SharedPrefsUtil.getString2(context, "equipmentno", "");
			if (TextUtils.isEmpty(deviceId))
			{
				SharedPrefsUtil.saveString(context, "equipmentno", UuidUtils.randomUuid());
				deviceId = SharedPrefsUtil.getString2(context, "equipmentno", "");
			}
		}
		else
		{
			// A device id made of one repeated character is treated as invalid
			char firstChar = deviceId.charAt(0);
			int count = 0;
			for (int i = 0; i < deviceId.length(); i++)
			{
				if (deviceId.charAt(i) == firstChar)
				{
					count++;
				}
			}
			// True only when every character equals the first, e.g. "000000000000000". The id is
			// then replaced by a fresh random one that is saved and read back.
			if (count == deviceId.length())
			{
				SharedPrefsUtil.saveString(context, "equipmentno", UuidUtils.randomUuid());
				deviceId = SharedPrefsUtil.getString2(context, "equipmentno", "");
			}
		}
		return deviceId;
	}
	
	public static String getSubscriberId2(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simSerial = tm.getSubscriberId();
		if (TextUtils.isEmpty(simSerial))
		{
			// "-" stands in when no subscriber id is reported, so callers never get an empty
			// result.
			simSerial = "-";
		}
		return simSerial;
	}
	
	public static String getDeviceModel()
	{
		return android.os.Build.MODEL;
	}
	
	public static String getScreenResolution(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width then height in pixels, e.g. "1080*1920", read from the window now rather than from
		// the metrics cached by init.
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}
	
	public static int[] getScreenSize(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[]
		{ metrics.widthPixels, metrics.heightPixels };
	}
	
	public static String getAppVersionName(Context context)
	{
		String versionName = "";
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		}
		catch (NameNotFoundException e)
		{
			
		}
		// Empty string when the package lookup fails.
		return versionName;
	}
	
	/** Compares version names part by part, numbers as numbers, so "2.10" is newer than "2.9". */
	public static int compareVersionNames(String a, String b)
	{
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++)
		{
			// A missing part counts as "0", so "1.2" equals "1.2.0" and "1.2.1" is newer than
			// "1.2".
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+"))
			{
				// BigInteger keeps long digit runs from overflowing an int.
				c = new java.math.BigInteger(x).compareTo(new java.math.BigInteger(y));
			}
			else
			{
				// A part that is not all digits, including an empty one, is compared as text
				// ignoring case, so "1.0b" is newer than "1.0a".
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0)
			{
				// Only the sign matters (negative when a is older), and parts after the first
				// difference are ignored.
				return c;
			}
		}
		return 0;
	}
	
	public static String getAppVersionString(Context context)
	{
		String versionName = "";
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// Adds no separator, e.g. versionName "2.3.1" gives "Android2.3.1".
			versionName = "Android" + packageInfo.versionName;
		}
		catch (NameNotFoundException e)
		{
			
		}
		return versionName;
	}
	
	public static int getAppVersionCode(Context context)
	{
		int versionCode = 0;
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		}
		catch (NameNotFoundException e)
		{
			
		}
		// 0 when the package lookup fails.
		return versionCode;
	}
	
	/**
	 * Returns false when the system download provider is disabled by the system or the user.
	 * Before that it shows a toast and opens that package's details screen so it can be
	 * re-enabled, or the general application list if that screen cannot be opened.
	 */
	public static boolean checkDownloadManagerEnabled(Activity activity)
	{
		String packageName = "com.android.providers.downloads";
		PackageManager pm = activity.getPackageManager();
		int state = pm.getApplicationEnabledSetting(packageName);
		if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
		{
            ToastUtils.showToast(activity, "请确保下载管理是否可用");
			try
			{
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + packageName));
				activity.startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
				activity.startActivity(intent);
			}
			return false;
		}
		return true;
	}
	
	/**
	 * These helpers compare the running API level against 11, 12, 14, 17 and 20 respectively.
	 */
	public static boolean isSdkAtLeast11()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	public static boolean isSdkAtLeast12()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}
	
	public static boolean isSdkAtLeast14()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
	
	public static boolean isSdkAtLeast17()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
	
	public static boolean isSdkAtLeast20()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
	}
	
	public static boolean isNetworkAvailable(Context context)
	{
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
		{
			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			// No active network gives false; otherwise the active network's isAvailable decides.
			if (netWorkInfo == null)
			{
				result = false;
			}
			else
			{
				result = netWorkInfo.isAvailable();
			}
		}
		
		return result;
	}
	
	public static boolean isHostReachable(String host, boolean retry)
	{
		boolean reachable = false;
		try
		{
			if (TextUtils.isEmpty(host))
			{
				host = "www.baidu.com";
			}
			Process process = Runtime.getRuntime().exec(new String[]
			{ "ping", "-c", "1", "-W", "100", host });
			InputStream inputStream = process.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer buffer = new StringBuffer();
			String line;
			// Draining the output before waitFor keeps the child process from blocking on a full
			// pipe, and the text feeds the retry check below.
			while ((line = reader.readLine()) != null)
			{
				buffer.append(line);
			}
			// No ping output at all: retry once against the default host
			if (TextUtils.isEmpty(buffer.toString()) && retry)
			{
				// Passing false limits this to a single retry.
				return isHostReachable("www.baidu.com", false);
			}
			int status = process.waitFor();
			reachable = (status == 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return reachable;
	}
	
	public static boolean isWifiConnected(Context context)
	{
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// An IP of 0 means no address is assigned, so Wi-Fi that is switched on but not joined to
		// a network counts as not connected.
		int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		return wifiManager.isWifiEnabled() && ip != 0;
	}
	
	@SuppressLint("NewApi")
	public static void disableZoomControls(WebView webView)
	{
		// API 11 and later have a setting for this. Older versions instead get a controller whose
		// zoom controls are hidden, set into WebView's private field by reflection.
		if (isSdkAtLeast11())
		{
			webView.getSettings().setDisplayZoomControls(false);
		}
		else
		{
			try
			{
				Field field = WebView.class.getDeclaredField("mZoomButtonsController");
				field.setAccessible(true);
				ZoomButtonsController zoomButtonsController = new ZoomButtonsController(webView);
				zoomButtonsController.getZoomControls().setVisibility(View.GONE);
				field.set(webView, zoomButtonsController);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchFieldException e)
			{
				// Reflection failures are only printed, and the zoom controls stay as they were.
				e.printStackTrace();
			}
		}
	}
	
	public static boolean hasNavigationBarOrKeys(Context context)
	{
		boolean hasNavigationBarOrKeys = false;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// On API 17 and later, compares the real display size with the area the app gets. For
		// example, real 1080x1920 against usable 1080x1794 gives true because the height differs
		// by 126 pixels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			Display display = windowManager.getDefaultDisplay();
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			int realHeight = realMetrics.heightPixels;
			int realWidth = realMetrics.widthPixels;
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int screenHeight = metrics.heightPixels;
			int screenWidth = metrics.widthPixels;
			hasNavigationBarOrKeys = ((realWidth - screenWidth) > 0) || ((realHeight - screenHeight) > 0);
		}
		else
		{
			boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			// Before API 17, true only when the device has neither a permanent menu key nor a
			// hardware back key.
			hasNavigationBarOrKeys = !(hasPermanentMenuKey || hasBackKey);
		}
		return hasNavigationBarOrKeys;
	}
	
	public static int getNavigationBarHeight(Context context)
	{
		int navigationBarHeight = 0;
		Resources resources = context.getResources();
		// getIdentifier returns 0 when the platform has no such dimen, which leaves the height at
		// 0. The value is read whether or not a bar is actually shown.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			navigationBarHeight = resources.getDimensionPixelSize(resourceId);
		}
		return navigationBarHeight;
	}
	
	public static int getStatusBarHeight(Context context)
	{
		int statusBarHeight = 0;
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			statusBarHeight = resources.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * Hashes only the first signing certificate and returns "" if the package lookup fails.
	 */
	public static String getSignatureMd5(Context context)
	{
		String result = "";
		try
		{
			PackageInfo packageInfo =
					context.getPackageManager().getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			Signature signature = packageInfo.signatures[0];
			byte[] signatureByteArray = signature.toByteArray();
			result = md5Hex(signatureByteArray);
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static String md5Hex(byte[] d)
	{
		StringBuffer hash = new StringBuffer();
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(d);
			byte[] md5Digest = md5.digest();

			for (int i = 0; i < md5Digest.length; i++)
			{
				// 0xFF & turns the signed byte into 0..255, and single-digit values get a leading
				// zero (0x05 becomes "05"). A digest therefore yields 32 lowercase hex characters.
				if (Integer.toHexString(0xFF & md5Digest[i]).length() == 1)
				{
					hash.append("0").append(Integer.toHexString(0xFF & md5Digest[i]));
				}
				else
				{
					hash.append(Integer.toHexString(0xFF & md5Digest[i]));
				}
			}
		}
		catch (NoSuchAlgorithmException e)
		{
			// If MD5 is unavailable, the result is an empty string.
			e.printStackTrace();
		}
		return hash.toString();
	}
}
