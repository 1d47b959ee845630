/*
 * Static Android helpers that report connectivity, Wi-Fi and mobile network state, map telephony
 * network-type numbers to names, codes and generations, and format byte counts, speeds and signal
 * levels as text. They also check and look up IP addresses, identify the SIM operator and test
 * VoLTE/IMS registration through reflection on hidden telephony methods. Most methods take a
 * Context and read a system service afresh on each call. The only shared state is the mobile type
 * cache: setMobileNetworkType fills it and getMobileNetworkTypeName/getMobileNetworkTypeCode read
 * it, so those two return "" and Integer.MAX_VALUE until the setter has run.
 */
package com.telnonix.airrunner.sensor.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;

/**
 * 网络相关的类.
 */
public class NetworkUtils {

	private static final int NETWORK_MODE_WCDMA_PREF = 0; /* GSM/WCDMA (WCDMA preferred) */
	private static final int NETWORK_MODE_GSM_ONLY = 1; /* GSM only */
	private static final int NETWORK_MODE_WCDMA_ONLY = 2; /* WCDMA only */
	private static final int NETWORK_MODE_GSM_UMTS = 3; /* GSM/WCDMA (auto mode, according to PRL) */
	private static final int NETWORK_MODE_CDMA = 4; /* CDMA and EvDo (auto mode, according to PRL) */
	private static final int NETWORK_MODE_CDMA_NO_EVDO = 5; /* CDMA only */
	private static final int NETWORK_MODE_EVDO_NO_CDMA = 6; /* EvDo only */
	private static final int NETWORK_MODE_GLOBAL = 7; /* GSM/WCDMA, CDMA, and EvDo (auto mode, according to PRL) */
	/**
	 * Last type passed to setMobileNetworkType; -1 makes the first call with any real type fill
	 * the cache.
	 */
	private static int mNetworkType = -1;
	/**
	 * Cached result of getMobileNetworkName for mNetworkType; stays "" until setMobileNetworkType
	 * runs.
	 */
	private static String mMobileNetworkType = "";
	/**
	 * Cached result of getMobileNetworkCode for mNetworkType; Integer.MAX_VALUE doubles as "not
	 * set" and "unknown type".
	 */
	private static int mMobileNetworkCode = Integer.MAX_VALUE;
	
	/**
	 * Values returned by getOperator; OPERATOR_UNKOWN covers a null SIM operator and any code not
	 * matched there.
	 */
	public static final String OPERATOR_CHINAMOBILE = "cmcc";
	public static final String OPERATOR_CHINATELECOM = "chinanet";
	public static final String OPERATOR_CHINAUNICOM = "chinaunicom";
	public static final String OPERATOR_UNKOWN = "unkown";

	public static void setMobileNetworkType(int networkType) {
		// Recomputes name and code only when the type changes, so repeated calls with the same
		// type cost nothing. For example, calling with LTE twice recomputes once and caches "LTE"
		// and 13.
		if (mNetworkType != networkType) {
			mMobileNetworkType = getMobileNetworkName(networkType);
			mMobileNetworkCode = getMobileNetworkCode(networkType);
			mNetworkType = networkType;
		}

	}

	/**
	 * 
	 * 返回页面状态值
	 * true  表示网络已经连接
	 * false 表示网络已经断开.
	 * 
	 * @param mcontext
	 */
	public static Boolean isNetworkAvailable(Context mcontext) {
		// The active network is null when nothing is connected, which the check below turns into
		// false.
		ConnectivityManager connectivity = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
		if (networkinfo == null) {
			return false;
		}
		return networkinfo.isAvailable();
	}

	/**
	 * 移动网络的状态值 
	 * true  表示网络已经连接  
	 * false 表示网络未连接.
	 * 
	 * @param mcontext
	 */
	public static Boolean isMobileNetworkAvailable(Context mcontext) {

		ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A missing TYPE_MOBILE entry (for example on a device without telephony) gives a null
		// state, which compares unequal to CONNECTED and so yields false.
		NetworkInfo.State state = mobileInfo == null ? null : mobileInfo.getState();
		//boolen flag = true: represent that mobile net work can use;；false: represent that mobile network can not use
		Boolean flag = (NetworkInfo.State.CONNECTED == state) ? true : false;
		return flag;
	}

	/**
	 * Wi-Fi的状态值 
	 * true  表示网络已经连接 
	 * false 表示网络未连接.
	 * 
	 * @param mcontext
	 */
	public static Boolean isWifiNetworkAvailable(Context mcontext) {
		Boolean flag = false;
		// A null context short-circuits to false; the other methods here do not check the context.
		if (mcontext == null) {
			return flag;
		} else {
			ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State state = wifiInfo == null ? null : wifiInfo.getState();
			//boolen flag = true: represent that wifi can use;；false: represent that wifi can not use
			flag = (NetworkInfo.State.CONNECTED == state) ? true : false;

			return flag;
		}

	}

	/**
	 * wifi连接的状态信息.
	 * 
	 * @param mcontext the context
	 * 
	 * @return the WifiInfo
	 */
	public static WifiInfo getWifiInfo(Context mcontext) {
		WifiManager wifiManager = (WifiManager) mcontext.getSystemService(Context.WIFI_SERVICE);
		// Returns the platform's current Wi-Fi connection info as is; callers such as getWifiName
		// still guard against null.
		return wifiManager.getConnectionInfo();
	}

	public static NetworkInfo getWifiNetworkInfo(Context mcontext) {
		ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * 连接的wifi名字 .
	 * 
	 * @param mcontext the context
	 * 
	 * @return the wifi name
	 */
	public static String getWifiName(Context mcontext) {
		WifiInfo wifiInfo = getWifiInfo(mcontext);
		// The SSID comes straight from WifiInfo, so any quoting or placeholder the platform
		// applies is passed through unchanged.
		return wifiInfo != null ? wifiInfo.getSSID() : null;
	}

	/**
	 * wifi是否连接成功.
	 * 
	 * @param mcontext the context
	 * 
	 * @return true, if WIFI is connected
	 */
	public static Boolean isWifiConnected(Context mcontext) {

		// getConnectionInfo is called twice below, so the SSID and supplicant state may come from
		// two separate snapshots.
		WifiManager wifiManager = (WifiManager) mcontext.getSystemService(Context.WIFI_SERVICE);

		// Checks that Wi-Fi is enabled, the SSID is non-null and association has completed.
		if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getSSID() != null
				&& wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * wifi是否可用.
	 * 
	 * @param mcontext the context
	 * 
	 * @return true, if WIFI is available
	 */
	public static Boolean isWifiEnabled(Context mcontext) {
		WifiManager wifiManager = (WifiManager) mcontext.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * 获取当前wifi的状态.
	 * 
	 * @param mcontext the mcontext
	 * 
	 * @return the wifi state
	 */
	public static int getWifiState(Context mcontext) {
		WifiManager wifiManager = (WifiManager) mcontext.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState();
	}

	/**
	 * 获取周边Wifi的列表信息.
	 * 
	 * @param mcontext the context
	 * 
	 * @return the ScanResult
	 */
	public static List<ScanResult> getScanResults(Context mcontext) {
		WifiManager wifiManager = (WifiManager) mcontext.getSystemService(Context.WIFI_SERVICE);
		// The list is whatever the last platform scan left; this does not start a new scan.
		return wifiManager.getScanResults();
	}

	public static int getNetworkValue(Context mcontext) {
		int networkType = 0;
		TelephonyManager tm = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
		// Raw TelephonyManager network type, for example NETWORK_TYPE_LTE; is3GNetwork(Context)
		// reads the same value.
		networkType = tm.getNetworkType();

		return networkType;
	}

	/**
	 * 获取当前网络类型名称-数值 .
	 * 
	 * @param mcontext the context
	 * 
	 * @return the int value
	 */
	public static int getNetworkTypeValue(Context mcontext) {
		ConnectivityManager conMan = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		// Integer.MAX_VALUE marks "no active network", since the ConnectivityManager type
		// constants are small numbers.
		return netInfo == null ? Integer.MAX_VALUE : netInfo.getType();
	}

	/**
	 * 获取当前网络类型.
	 * 
	 * @param mcontext the mcontext
	 * 
	 * @return the network type name
	 */
	public static String getNetworkTypeName(Context mcontext) {
		ConnectivityManager conMan = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		// "no" is returned when nothing is connected and also for active networks that are neither
		// mobile nor Wi-Fi.
		String typeName = "no";
		if (netInfo == null) {
			return typeName;
		}
		int type = netInfo.getType();

		if (type == ConnectivityManager.TYPE_MOBILE) {
			// Mobile goes subtype -> generation -> label, so an LTE subtype gives "4G" and an
			// unlisted subtype gives "unknown".
			typeName = getNetworkGenerationTypeName(getNetworkGenerationType(netInfo.getSubtype()));
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			// Wi-Fi uses the label NetworkInfo gives for the type rather than a generation name.
			typeName = netInfo.getTypeName();
		}
		return typeName;
	}

	/**
	 * Turns a NET_GENERATION_TYPE_* value into a label; NET_GENERATION_TYPE_UNKNOW and any other
	 * value give "unknown".
	 */
	public static String getNetworkGenerationTypeName(int type) {
		switch (type) {
		case NET_GENERATION_TYPE_2G:
			return "2G";
		case NET_GENERATION_TYPE_3G:
			return "3G";
		case NET_GENERATION_TYPE_4G:
			return "4G";
		default:
			return "unknown";
		}
	}

	/**
	 * 获取当前移动网络类型-数值.
	 * 
	 * @param networkType
	 * @return
	 */
	public static int getMobileNetworkCode(int networkType) {
		// Maps each TelephonyManager type to this class's own numeric code; unlisted types keep
		// Integer.MAX_VALUE. Every label in getMobileNetworkName has a matching code here, so
		// change the two switches together.
		int code = Integer.MAX_VALUE;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			code = 1;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			code = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			code = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			code = 4;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			code = 5;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			code = 6;
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			code = 7;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			code = 8;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			code = 9;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			code = 10;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			code = 11;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			code = 12;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
		// The raw value 139 shares LTE's code, while getMobileNetworkName gives 139 "UNKNOW"
		// because it has no such case.
		case 139:
			code = 13;
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			code = 14;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			code = 15;
			break;
		case TelephonyManager.NETWORK_TYPE_GSM:
			code = 16;
			break;
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
		// Raw values 18 and 19 are grouped with TD_SCDMA and all map to code 19.
		case 18:
		case 19:
			code = 19;
			break;
		default:
		}
		return code;
	}

	/**
	 * 获取当前移动网络类型.
	 * 
	 * @param networkType the network type
	 * 
	 * @return the mobile network name
	 */
	public static String getMobileNetworkName(int networkType) {
		// Unlisted types keep the default "UNKNOW"; the labels are what setMobileNetworkType
		// caches.
		String name = "UNKNOW";
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			name = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			name = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			name = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			name = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			name = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			name = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			name = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			name = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			name = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			name = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			name = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			name = "EVDO_B";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			name = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			name = "EHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			name = "HSPAP";
			break;
		case TelephonyManager.NETWORK_TYPE_GSM:
			name = "GSM";
			break;
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
		case 18:
		case 19:
			name = "TD-SCDMA";
			break;
		default:
		}
		return name;

	}

	public static String getMobileNetworkTypeName(Context mContext) {
		// The context argument is ignored; the value is whatever the last setMobileNetworkType
		// call cached.
		return mMobileNetworkType;
	}

	public static int getMobileNetworkTypeCode(Context mContext) {
		// The context argument is ignored; Integer.MAX_VALUE means no type was set yet or the last
		// type was unmapped.
		return mMobileNetworkCode;
	}

	public static Boolean isValidIp(int ip) {
		StringBuffer ipStr = new StringBuffer();
		ipStr.append(ip & 0xff);
		ipStr.append(".");
		ipStr.append((ip >> 8) & 0xff);
		ipStr.append(".");
		ipStr.append((ip >> 16) & 0xff);
		ipStr.append(".");
		// Shifts run before &, so this is (ip >> 24) & 0xff; the mask removes sign bits that the
		// arithmetic shift copies in for values above 127.
		ipStr.append(ip >> 24 & 0xff);
		return isValidIp(ipStr.toString());
	}

	public static Boolean isValidIp(String ip) {
		// Rejects the all-zero, broadcast and loopback literals and any 169.254. prefix; every
		// other string, even a malformed one, counts as valid.
		Boolean flag = true;
		if (ip.equals("0.0.0.0")) {
			flag = false;
		}
		if (ip.equals("255.255.255.255")) {
			flag = false;
		}
		if (ip.equals("127.0.0.1")) {
			flag = false;
		}
		if (ip.indexOf("169.254.") == 0) {
			flag = false;
		}
		return flag;
	}

	public static Boolean isGateWayValid(int dnsInt1, int netmaskInt, int ipInt) {
		Boolean flag = false;
		if ((dnsInt1 & netmaskInt) == (ipInt & netmaskInt)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 将 Byte转换成规范的字符串 如 24.40MB.
	 * 
	 * @param bytes the bytes
	 * 
	 * @return the byte to string
	 */
	public static String getByteToString(double bytes) {
		// Zero and negative sizes short-circuit to "0B", so the unit loop only sees positive
		// values.
		if (bytes <= 0) {
			return "0B";
		}
		String[] flag = { "B", "KB", "MB", "GB", "TB" };
		int i = 0;
		// A unit step happens only above 1000 but divides by 1024, and stops at TB. For example,
		// 1500 -> 1.46484375 -> "1.46KB", while exactly 1000 stays "1000.00B".
		while (bytes / 1000 > 1 && i < flag.length - 1) {
			bytes /= 1024;
			i++;
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(bytes) + flag[i];
	}
	
	public static String getRoundingByteToString(double bytes) {
		if (bytes <= 0) {
			return "0B";
		}
		String[] flag = { "B", "KB", "MB", "GB", "TB" };
		int i = 0;
		while (bytes / 1000 > 1 && i < flag.length - 1) {
			bytes /= 1024;
			i++;
		}
		// Same scaling as getByteToString but rounded to a whole number with DecimalFormat's
		// default half-even rounding, so 1500 gives "1KB".
		DecimalFormat df = new DecimalFormat("#0");
		return df.format(bytes) + flag[i];
	}

	public static String getByteToString(String bytes) {
		// Long.parseLong throws NumberFormatException for text that is not an integer; the value
		// then goes through the double overload.
		return getByteToString(Long.parseLong(bytes));
	}

	public static String getByteToSpeedString(double bytes) {
		if (bytes <= 0) {
			return "0B/s";
		}
		// Same unit loop as getByteToString with per-second labels, so 2048 gives "2.00KB/s".
		String[] flag = { "B/s", "KB/s", "MB/s", "GB/s", "TB/s" };
		int i = 0;
		while (bytes / 1000 > 1 && i < flag.length - 1) {
			bytes /= 1024;
			i++;
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(bytes) + flag[i];
	}

	public static String getBitToSpeedString(double bytes) {
		if (bytes <= 0) {
			return "0bps";
		}
		// Converts bytes to bits before scaling. For example, 200 bytes -> 1600 -> 1.5625 ->
		// "1.56Kbps".
		bytes *= 8;
		String[] flag = { "bps", "Kbps", "Mbps", "Gbps", "Tbps" };
		int i = 0;
		while (bytes / 1000 > 1 && i < flag.length - 1) {
			bytes /= 1024;
			i++;
		}
		// Plain bps is shown without decimals, so 100 bytes gives "800bps"; scaled units keep two
		// places.
		DecimalFormat df = i == 0 ? new DecimalFormat("#0") : new DecimalFormat("#0.00");
		return df.format(bytes) + flag[i];
	}

	/**
	 * Byte to kb.
	 * 
	 * @param byteNum the byte num
	 * 
	 * @return the string
	 */
	public static String getByteToKB(double byteNum) {
		// Precision drops as the value grows: under 10240 two places, up to 102400 one, above that
		// none. For example, 5000 gives "4.88 KB/s" and 200000 gives "195 KB/s".
		DecimalFormat df = byteNum < 1024 * 10 ? new DecimalFormat("#0.00") : byteNum <= 1024 * 100 ? new DecimalFormat("#0.0")
				: new DecimalFormat("#0");
		return df.format(byteNum / 1024) + " KB/s";
	}

	/**
	 * Generation codes returned by getNetworkGenerationType and turned into labels by
	 * getNetworkGenerationTypeName.
	 */
	public static final int NET_GENERATION_TYPE_2G = 0;

	public static final int NET_GENERATION_TYPE_3G = 1;

	public static final int NET_GENERATION_TYPE_4G = 2;

	public static final int NET_GENERATION_TYPE_UNKNOW = 255;

	public static boolean is3GNetwork(Context mcontext) {
		// Reads the live TelephonyManager type through getNetworkValue and applies the same case
		// list as the int overload.
		switch (getNetworkValue(mcontext)) {
		case TelephonyManager.NETWORK_TYPE_UMTS:// 3
		case TelephonyManager.NETWORK_TYPE_EVDO_0:// 5
		case TelephonyManager.NETWORK_TYPE_EVDO_A:// 6
		case TelephonyManager.NETWORK_TYPE_HSDPA:// 8
		case TelephonyManager.NETWORK_TYPE_HSUPA:// 9
		case TelephonyManager.NETWORK_TYPE_HSPA:// 10
		case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
		case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
		case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 17
		case 18:
			return true;
		default:
			return false;
		}

	}

	/**
	 * Pure mapping from a TelephonyManager type; LTE and 2G types return false here.
	 */
	public static boolean is3GNetwork(int networkType) {
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:// 3
		case TelephonyManager.NETWORK_TYPE_EVDO_0:// 5
		case TelephonyManager.NETWORK_TYPE_EVDO_A:// 6
		case TelephonyManager.NETWORK_TYPE_HSDPA:// 8
		case TelephonyManager.NETWORK_TYPE_HSUPA:// 9
		case TelephonyManager.NETWORK_TYPE_HSPA:// 10
		case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
		case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
		case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 17
		case 18:
			return true;
		default:
			return false;
		}

	}

	/**
	 * Keep these 3G cases in step with both is3GNetwork overloads. Codes not listed here, such as
	 * GSM, 19 or 139, map to NET_GENERATION_TYPE_UNKNOW even though getMobileNetworkCode gives
	 * them numbers.
	 */
	public static int getNetworkGenerationType(int networkType) {
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:// 3
		case TelephonyManager.NETWORK_TYPE_EVDO_0:// 5
		case TelephonyManager.NETWORK_TYPE_EVDO_A:// 6
		case TelephonyManager.NETWORK_TYPE_HSDPA:// 8
		case TelephonyManager.NETWORK_TYPE_HSUPA:// 9
		case TelephonyManager.NETWORK_TYPE_HSPA:// 10
		case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
		case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
		case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 17
		case 18:
			return NET_GENERATION_TYPE_3G;

		case TelephonyManager.NETWORK_TYPE_LTE: // 13
			return NET_GENERATION_TYPE_4G;
		case TelephonyManager.NETWORK_TYPE_CDMA:// 4
		case TelephonyManager.NETWORK_TYPE_GPRS:// 1
		case TelephonyManager.NETWORK_TYPE_EDGE:// 2
		case TelephonyManager.NETWORK_TYPE_1xRTT:// 7
		case TelephonyManager.NETWORK_TYPE_IDEN:// 11
			return NET_GENERATION_TYPE_2G;
		default:
			return NET_GENERATION_TYPE_UNKNOW;
		}
	}

	/**
	 * 跳转网络设置界面.
	 * 
	 * @param mcontext the context
	 */
	public static void openWirelessSettings(Context mcontext) {
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or the application
		// context, start the settings screen.
		Intent it = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mcontext.startActivity(it);
	}

	/**
	 * 跳转WIFI设置界面.
	 * 
	 * @param mcontext the context
	 */
	public static void openWifiSettings(Context mcontext) {
		// Needs the new-task flag for the same reason as openWirelessSettings.
		Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mcontext.startActivity(it);
	}

	/**
	 * Check internet permission.
	 * 
	 * @param pm the pm
	 * @param applicationInfo the application info
	 * 
	 * @return true, if successful
	 */
	public static boolean checkInternetPermission(PackageManager pm, ApplicationInfo applicationInfo) {
		// Asks PackageManager whether the given package holds INTERNET; any result other than
		// PERMISSION_GRANTED gives false.
		return pm.checkPermission(Manifest.permission.INTERNET, applicationInfo.packageName) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Checks if the given host can be reached within 10 seconds.
	 * 
	 * @param ip the IP Address
	 * 
	 * @return true - if the host is reachable.
	 * 
	 * @throws UnknownHostException in case of invalid IP Address
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static boolean isReachable(String ip) throws UnknownHostException, IOException {

		// getByName accepts a host name as well as a literal address, so this line may do a DNS
		// lookup and throw UnknownHostException before the 10000 ms reachability test runs.
		InetAddress destination = InetAddress.getByName(ip);

		return destination.isReachable(10000);

	}

	public static boolean setWifiEnable(Context context, boolean isEnable) {
		// The settings screen is opened whenever enabling is requested, whether or not the toggle
		// below succeeded.
		boolean isOpenWifiSettings = isEnable;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean isOk = false;
		// Already in the requested state counts as success, and no toast is shown.
		if (wifiManager.isWifiEnabled() == isEnable) {
			isOk = true;
		} else {
			Toast.makeText(context, (isEnable ? "打开" : "关闭") + "WIFI", Toast.LENGTH_SHORT).show();
			// Returns the platform's answer to the toggle request, which becomes the method's
			// result.
			isOk = wifiManager.setWifiEnabled(isEnable);
		}
		if (isOpenWifiSettings) {
			openWifiSettings(context);
		}
		return isOk;
	}

	public static String formatWifiRxlevel(int level) {
		// Buckets the dBm value into levels 0 to 4 for the labels below.
		int signalLevel = WifiManager.calculateSignalLevel(level, 5);
		String levelStr = "";
		switch (signalLevel) {
		case 0:
			levelStr = "很差(%s dBm)";
			break;
		case 1:
			levelStr = "弱(%s dBm)";
			break;
		case 2:
			levelStr = "一般(%s dBm)";
			break;
		case 3:
			levelStr = "较好(%s dBm)";
			break;
		case 4:
			levelStr = "好(%s dBm)";
			break;

		// Unreachable for levels 0 to 4; any other level leaves the pattern empty, so the result
		// would be "".
		default:
			break;
		}

		return String.format(levelStr, level);
	}

	public static String formatMobileRxLevel(int level) {
		String rxlevel = getMobileRexlevelEvaluate(level);
		// Joins the rating label to the dBm figure. For example, -82 gives "一般(-82 dBm)".
		return String.format(rxlevel + "(%s dBm)", level);
	}

	/**
	 * 移动网络信号等级.
	 * 
	 * @param level the level
	 * 
	 * @return the mobile rexlevel evaluate
	 */
	private static String getMobileRexlevelEvaluate(int level) {
		String[] levelStr = { "差", "弱", "一般", "好", "很好", "强" };
		int[] threshold = { -95, -85, -80, -70, -60 }; // 等级判断值
		int evaluate = 0;
		// Counts the ascending thresholds the level meets, stopping at the first miss. For
		// example, -82 meets -95 and -85 but not -80, giving index 2 ("一般"); -50 meets all five
		// and reaches index 5, the last label.
		for (int i : threshold) {
			if (level >= i) {
				evaluate++;
			} else {
				break;
			}
		}

		return levelStr[evaluate];
	}

	public static boolean getMobileDataStatus(Context context) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<? extends ConnectivityManager> cmClass = cm.getClass();
		Class[] argClasses = null;
		// Looks up a hidden ConnectivityManager method by name; if it is missing or fails, the
		// exception goes to the caller instead of being caught here.
		Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
		Object[] args = null;
		// The reflective call returns a boxed Boolean, which is auto-unboxed for the return.
		return (Boolean) method.invoke(cm, args);
	}

	// 获得运营商
	public static String getOperator(Context context) {
		String simOperator = null;
		String providerName = OPERATOR_UNKOWN;
		// The SIM operator string is compared exactly against fixed codes below; an empty string
		// falls through to OPERATOR_UNKOWN.
		simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();

		if (simOperator != null) {

			if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
				providerName = OPERATOR_CHINAMOBILE;
			} else if (simOperator.equals("46001")) {
				providerName = OPERATOR_CHINAUNICOM;
			} else if (simOperator.equals("46003")) {
				providerName = OPERATOR_CHINATELECOM;
			}
		}
		return providerName;
	}

	/**
	 * Gets the ip addrss.
	 * 
	 * @return the ip addrss
	 * 
	 * @throws SocketException the socket exception
	 */
	public static String getMobileIpAddrss() throws SocketException {
		String ipAddress = "";
		try {
			// Returns the first address on any interface that is not loopback, wildcard or
			// link-local; interface order comes from the platform.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isAnyLocalAddress() && !inetAddress.isLinkLocalAddress()) {
						ipAddress = inetAddress.getHostAddress();
						if (ipAddress.contains(":")) {
							// Text with a colon is IPv6; only the IPv4-mapped form is rewritten as
							// dotted IPv4, any other IPv6 text comes back unchanged.
							ipAddress = IPv6toIpv4(ipAddress);
							return ipAddress;
						}
						return ipAddress;
					}
				}
				if (ipAddress != null && ipAddress.length() > 0) {
					return ipAddress;
				}
			}
		} catch (Exception ex) {
			// Any failure while enumerating returns what has been found so far, which is "" when
			// no address matched.
			return ipAddress;
		}
		return ipAddress;
	}

	/**
	 * Only an IPv4-mapped address ("0:0:0:0:0:ffff:...") is converted; any other is returned as it
	 * is. Keeps only the groups after the sixth colon-separated field (indexes 6 and 7), strips any
	 * "%zone" suffix, pads each to four hex digits and reads their 32 bits as four octets. Example:
	 * "0:0:0:0:0:ffff:c0a8:101" gives "c0a8" and "0101", so the result is 192.168.1.1.
	 */
	private static String IPv6toIpv4(String ipAddress) {
		if (!ipAddress.startsWith("0:0:0:0:0:ffff:")) {
			return ipAddress;
		}
		String[] temp = ipAddress.split(":");
		String strip = "";
		for (int i = 0; i < temp.length; i++) {
			if (i > 5) {
				if (temp[i].contains("%")) {
					strip = strip + hexString2binaryString(padGroup(temp[i].substring(0, temp[i].indexOf("%"))));
					continue;
				}

				strip = strip + hexString2binaryString(padGroup(temp[i]));
			}

		}
		String strIP = Integer.valueOf(strip.substring(0, 8), 2).toString() + ".";
		strIP += Integer.valueOf(strip.substring(8, 16), 2).toString() + ".";
		strIP += Integer.valueOf(strip.substring(16, 24), 2).toString() + ".";
		strIP += Integer.valueOf(strip.substring(24, 32), 2).toString();
		return strIP;
	}

	/** Pads an IPv6 group, whose leading zeros the address text drops, to four hex digits. */
	private static String padGroup(String group) {
		// Takes the last four characters of the zero-padded text. For example, "101" gives
		// "0000101", then substring(3) gives "0101".
		return ("0000" + group).substring(group.length());
	}

	public static String hexString2binaryString(String hexString) {
		// Null or odd-length input gives null; padGroup always passes four digits, so IPv6toIpv4
		// never hits this path.
		if (hexString == null || hexString.length() % 2 != 0) {
			return null;
		}
		String bString = "";
		String tmp = "";
		for (int i = 0; i < hexString.length(); i++) {
			// Each hex digit becomes exactly four bits, left-padded. For example, "0101" gives
			// "0000000100000001". A non-hex character throws NumberFormatException.
			tmp = "0000" + Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
			bString += tmp.substring(tmp.length() - 4);
		}
		return bString;
	}

	/**
	 * 用于获取设备Ip地址.
	 * 
	 * @return the ip address
	 */
	public static String getIpAddress() {
		String ipAddress = "";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Same filter as getMobileIpAddrss, but IPv6 text is returned as it is; isIPv6
					// can tell the two apart.
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isAnyLocalAddress() && !inetAddress.isLinkLocalAddress()) {
						ipAddress = inetAddress.getHostAddress();
						return ipAddress;

					}
				}
				if (ipAddress != null && ipAddress.length() > 0) {
					return ipAddress;
				}
			}
		} catch (Exception ex) {
			return ipAddress;
		}

		return ipAddress;
	}

	public static boolean isIPv6(String ipAddress) {
		// Any colon counts as IPv6, which matches the text that getHostAddress produces.
		return ipAddress.contains(":");
	}

	/**
	 * 判断当前是否支持VoLTE.
	 * 
	 * @param owner the Context
	 * 
	 */
	public static boolean isFmActive(Context owner) {
		// The ITelephony handle is fetched before the LTE test, so it is obtained even when the
		// method then returns false.
		ITelephony tly = getITelephony(owner);

		TelephonyManager tm = ((TelephonyManager) owner.getSystemService(Context.TELEPHONY_SERVICE));
		int mNetWorkType = tm.getNetworkType();
		// Only an LTE network type can report VoLTE here; every other type returns false before
		// any reflective check runs.
		if ((mNetWorkType != TelephonyManager.NETWORK_TYPE_LTE)) {
			return false;
		}

		// Checks run left to right and stop at the first true: IMS registration on ITelephony,
		// then VoLTE on TelephonyManager, then VoLTE on ITelephony.
		return checkImsRegister(tly) || checkVolteRegister(owner) || checkVolteRegisted(tly);
	}

	private static boolean checkImsRegister(ITelephony itly) {
		Class temp = ITelephony.class;
		Object result = null;
		try {
			Method methodCheckVolte;
			// getDeclaredMethod finds only methods declared on ITelephony itself; when lookup or
			// invocation throws a caught exception, result stays null and judgeBackState returns
			// false.
			methodCheckVolte = temp.getDeclaredMethod("isImsRegistered");
			methodCheckVolte.setAccessible(true);
			result = methodCheckVolte.invoke(itly);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException e1) {
		}

		return judgeBackState(result);
	}

	private static boolean checkVolteRegister(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Class temp = TelephonyManager.class;
		Object result = null;
		try {
			Method methodCheckVolte;
			// The same hidden method is tried on TelephonyManager; lookup failures and invoke
			// failures are caught separately, and either leaves result null.
			methodCheckVolte = temp.getDeclaredMethod("isVolteRegistered");
			methodCheckVolte.setAccessible(true);
			try {
				result = methodCheckVolte.invoke(telephonyManager);
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {

			}
		} catch (NoSuchMethodException | SecurityException e1) {

		}
		return judgeBackState(result);
	}

	private static boolean checkVolteRegisted(ITelephony itly) {
		Class temp = ITelephony.class;
		Object result = null;
		try {
			Method methodCheckVolte;
			methodCheckVolte = temp.getDeclaredMethod("isVolteRegistered");
			methodCheckVolte.setAccessible(true);
			result = methodCheckVolte.invoke(itly);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException e1) {
		}

		return judgeBackState(result);
	}

	private static boolean judgeBackState(Object result) {
		boolean checkBool = false;
		// A Boolean TRUE prints as "true", so any result whose text contains "true" counts as
		// registered; null or other text gives false.
		if (result != null && result.toString().contains("true")) {
			checkBool = true;
		}
		return checkBool;
	}

	private static ITelephony getITelephony(Context owner) {
		ITelephony iTelephony = null;
		TelephonyManager tm = (TelephonyManager) owner.getSystemService(Context.TELEPHONY_SERVICE);
		Method getITelephony = null;
		try {
			// The hidden accessor is made accessible before use; if the lookup fails,
			// getITelephony stays null.
			getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
			getITelephony.setAccessible(true);
		} catch (SecurityException | NoSuchMethodException e) {
		}
		try {
			// A failed lookup leaves getITelephony null, so this invoke throws; the broad catch
			// then leaves iTelephony null for the callers.
			iTelephony = (ITelephony) getITelephony.invoke(tm);
		} catch (Exception e) {
		}

		return iTelephony;
	}

}
