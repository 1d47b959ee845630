/*
 * Keeps one shared instance that reports device, telephony, Wi-Fi, storage, CPU and location
 * state, mostly as JSON objects, and switches Wi-Fi, wake locks, airplane mode and mobile data on
 * or off. A caller first gets the instance through getInstance, then calls initialize with a
 * Context; that step obtains the system managers and registers a battery receiver and a
 * phone-state listener. Those callbacks keep batterLevel, signalStrengthUtil and the static
 * mNetServiceState current, and the status builders read these cached values. The builders also
 * take fresh readings from /proc, StatFs, TelephonyManager and ConnectivityManager. Static helpers
 * such as checkNetworkType classify the active connection from the connectivity state, the
 * preferred APN row and the radio type, and need only a Context. A CountDownTimer started by
 * startGetLocation re-enables location updates and refreshes the proxy settings every two minutes.
 */
package com.calbelix.netvista.gdcmcc.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calbelix.netvista.gdcmcc.netraffic.Netraffic;
import com.calbelix.netvista.gdcmcc.utils.ApnHelper;
import com.welveren.gmcchh.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods that use a system manager depend on initialize having run, because the
 * constructor only fills lookup tables. exit is the counterpart that unregisters the battery
 * receiver.
 */
public class SystemManager {
	/**
	 * Radius in metres, so getSportsSpeed turns the central angle between two fixes into a
	 * distance in metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	public static final String TAG = "calbelix:system manager";
	/**
	 * Bound used by getWifiRssi: any reading whose magnitude is above 113 is replaced by -113, so
	 * -120 is reported as -113.
	 */
	public static final int DBM_RADIX = -113;

	/**
	 * Only CancelNotification uses this id, while notifyStartAgent and cancelNotify use
	 * NOTIFICATION_ID, so the two act on different notifications.
	 */
	public static final int NOTIFICATION_SYSTEM = 54321;
	/**
	 * APN names that checkNetworkType compares, after lowercasing, against the active network's
	 * extra info; the wap names are also keys in apn2Gateway.
	 */
	public static final String CMNET = "cmnet";
	public static final String CMWAP = "cmwap";
	public static final String UNINET = "uninet";
	public static final String UNIWAP = "uniwap";
	public static final String NET_3G = "3gnet";
	public static final String WAP_3G = "3gwap";
	public static final String CTNET = "ctnet";
	public static final String CTWAP = "ctwap";

    /**
     * Result codes of checkNetworkType, which getNetworkConnectionMode turns into display strings.
     */
    public static final int NETWORK_TYPE_WIFI = 0;

    /**
     * Each operator's mobile codes come in pairs: the plain code when isFastMobileNetwork returns
     * true and the _2G code otherwise.
     */
    public static final int NETWORK_DISABLED = 1;
    public static final int NETWORK_TYPE_CT_WAP = 2;
    public static final int NETWORK_TYPE_CT_WAP_2G = 3;
    public static final int NETWORK_TYPE_CT_NET = 4;
    public static final int NETWORK_TYPE_CT_NET_2G = 5;
    public static final int NETWORK_TYPE_CM_WAP = 6;
    public static final int NETWORK_TYPE_CM_WAP_2G = 7;
    public static final int NETWORK_TYPE_CM_NET = 8;
    public static final int NETWORK_TYPE_CM_NET_2G = 9;
    public static final int NETWORK_TYPE_CU_NET = 10;
    public static final int NETWORK_TYPE_CU_NET_2G = 11;
    public static final int NETWORK_TYPE_CU_WAP = 12;
    public static final int NETWORK_TYPE_CU_WAP_2G = 13;
    public static final int NETWORK_TYPE_OTHER = 14;
    public static final int NETWORK_TYPE_AIRPLANE = -1;
    public static final int NETWORK_TYPE_LTE = 15;
	
    public static final String NETWORK_TYPE_WIFI_STR = "WiFi";
    public static final String NETWORK_TYPE_2G_STR = "2G";
    public static final String NETWORK_TYPE_3G_STR = "3G";
    public static final String NETWORK_TYPE_4G_STR = "4G";
    public static final String NETWORK_TYPE_MOBILE = "2G/3G/LTE";

    /**
     * Codes returned by both getWifiSecurity overloads; the WifiConfiguration overload and
     * getWifiConnectedSecurity return -1 instead when there is no configuration to inspect.
     */
    public static final int WIFI_SECURITY_NONE = 0;
    public static final int WIFI_SECURITY_WEP = 1;
    public static final int WIFI_SECURITY_PSK = 2;
    public static final int WIFI_SECURITY_EAP = 3;
    
    /**
     * Row queried by checkNetworkType for the preferred APN's user column; a SecurityException
     * from that query is swallowed and the check moves on to the extra-info name.
     */
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private long availableDisk;
    private long availableMemory;
    private long availableRam;
    private int batterLevel;
	private Context context;
	/**
	 * Written by both getCpu and getCpuUsed, and read by getStatus, so it holds whichever of the
	 * two ran last.
	 */
	private double cpuUsed = 0.0;
	
	/**
	 * Whole percent, because getDisk computes it with long division before storing it as a double.
	 */
	private double diskUsed;
	private NotificationManager notificationManager;
    public static final int NOTIFICATION_ID = 1;
    private Notification notification;
	private long totalDisk;
	private long totalMemory;
	private long totalRam;
	private PowerManager.WakeLock wakeLock;
	private WifiManager wifiManager;
	private TelephonyManager telephonyManager;
	private LocationManager locationManager;
	private PowerManager powerManager;
	private ConnectivityManager connectivity;
	private AgentLocationManager agentLocationManager;
	private ActivityManager activityManager;
    private PhoneStateListener phoneStateListener;
	private MyLocation lastMyLocation = null;
	
	private BatteryInfo batteryInfo = null;
	private double ramUsed = 0;
	private double memoryUsed;
	private List<WifiConfiguration> wifiConfigurations;
	private List<ScanResult> wifiList;
	/**
	 * Lazily created by getInstance and dropped by clearInstance.
	 */
	private static SystemManager systemManager;
	private WifiInfo wifiInfo;
	/**
	 * Null until createWifiLock runs; acquireWifiLock and releaseWifiLock dereference it directly.
	 */
	WifiManager.WifiLock wifiLock;
	
	/**
	 * Refilled on every signal-strength callback, so getDbm, getLevel and the other readers return
	 * the last parsed values.
	 */
	private SignalStrengthUtil signalStrengthUtil = new SignalStrengthUtil();

    /**
     * Values that MyPhoneStateListener stores in mNetServiceState.
     */
    private static final int NETSERVICE_STATE_ACTIVE = 0;
    private static final int NETSERVICE_STATE_ATTACH = 1;
    private static final int NETSERVICE_STATE_OUTLINE = 2;
    // 0  ACTIVE, 1  ATTACH, 2  OUTLINE
    private int lastDataConnectionType;
    /**
     * This field and lastDataConnectionType are written only by isConnectivity when an available
     * active network exists, so otherwise they keep their previous values, which start at 0.
     */
    private int lastDataConnectionSubType;
    /**
     * Static and public so other classes can read it without the instance; before the first
     * service-state callback it is 0, which equals NETSERVICE_STATE_ACTIVE.
     */
    public static int mNetServiceState;

	
	/**
	 * Code-to-name tables filled by prepareDate and read by getNetworkType, getPhoneType and
	 * getSimState, which fall back to "Unknown" for missing keys.
	 */
	private Map<Integer,String>networkType = new HashMap<Integer,String>();
	private Map<Integer,String>phoneType = new HashMap<Integer,String>();
	private Map<Integer,String>simState = new HashMap<Integer,String>();
	/**
	 * Keys are lowercase APN names; getApnGateway looks up the extra info exactly as the platform
	 * returns it.
	 */
	private Map<String, String>apn2Gateway = new HashMap<String,String>();
	/**
	 * Set by getRoot after a successful su check and never reset, so one success makes later calls
	 * return true.
	 */
	private boolean bRoot = false;
	
	/**
	 * These three fields are filled by upgradeApnInfo from the system default proxy.
	 */
	public String apnHost;
	public int apnPort;
	public boolean needGateway = false;
	/**
	 * Filled from the default display by initialize; 0 before that.
	 */
	public int mScreenWidth = 0;
	public int mScreenHeight = 0;
	/**
	 * Holds the repeating timer from startGetLocation; null means no timer is running, which lets
	 * startGetLocation create only one.
	 */
	private CountDownTimer getLocationTimer = null;

	private ApnHelper apnHelper = null;

	/**
	 * Only fills the lookup maps; every manager field stays null until initialize, so methods that
	 * dereference them throw before that.
	 */
	private SystemManager() {
		prepareDate();
	}

	/**
	 * Classifies the active connection in a fixed order: unavailable gives NETWORK_DISABLED, Wi-Fi
	 * gives 0, and mobile is tested for LTE, then the preferred APN user, then the APN name.
	 * Anything unmatched, including an exception, gives NETWORK_TYPE_AIRPLANE when airplane mode
	 * is on and NETWORK_TYPE_OTHER otherwise.
	 */
	public static int checkNetworkType(Context mAppContext){
        try {
        	ConnectivityManager connectivity =
        		(ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity != null
                    ? connectivity.getActiveNetworkInfo() : null;
            // A null or unavailable network info returns NETWORK_DISABLED at once, before airplane
            // mode is consulted.
            if (info != null && connectivity != null && info.isAvailable()) {


                if (info.getType() == ConnectivityManager.TYPE_WIFI) {

                    return NETWORK_TYPE_WIFI;
                }


                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                	// LTE is checked before any APN, so an LTE radio returns 15 whatever APN is in
                	// use.
                	if (isLteNetwork(mAppContext)) {
                        return NETWORK_TYPE_LTE;
                	}

    				// Computed once here and used by every APN branch below to choose between the
    				// plain code and the _2G code.
    				boolean isFast = isFastMobileNetwork(mAppContext);
    				
    				// 首先检测系统APN
    				String[] projection = {"_id", "name", "user", "type"};
    				Cursor c = null ;
    				try
    				{   
    					c = mAppContext.getContentResolver().query(PREFERRED_APN_URI, projection, 
    						null, null, null);
    				}
    				catch( SecurityException ex )
    				{
    				}

    				// Only the first preferred-APN row is read, and a user value starting with one
    				// of the two prefixes returns immediately.
    				if (c != null && c.moveToFirst()) {
    					String user = c.getString(c.getColumnIndex("user"));
    					if (!TextUtils.isEmpty(user)) {
    						if (user.startsWith("cmwap")) {
    							return isFast ? NETWORK_TYPE_CT_WAP : NETWORK_TYPE_CT_WAP_2G;
    						} else if (user.startsWith("cmnet")) {
    							return isFast? NETWORK_TYPE_CT_NET : NETWORK_TYPE_CT_NET_2G;
    						}
    					}
    				}
    				if (c != null) {
    					c.close();
    					c = null;
    				}

    				// 再检测系统默认APN
    				String apn = info.getExtraInfo();
    				// The extra info is lowercased first, so an APN reported as "CMNET" still
    				// matches the lowercase constants.
    				if (apn != null) {
    					apn = apn.toLowerCase();

    					// 中国移动设备
    					if (apn.equals(SystemManager.CMWAP)) {
    						return isFast? NETWORK_TYPE_CM_WAP : NETWORK_TYPE_CM_WAP_2G;
    					} else if (apn.equals(SystemManager.CMNET)) {
    						return isFast? NETWORK_TYPE_CM_NET : NETWORK_TYPE_CM_NET_2G;
    					}
    					// 中国联通设备
    					else if (apn.equals(SystemManager.UNINET) || apn.equals(SystemManager.NET_3G)) {
    						return isFast? NETWORK_TYPE_CU_NET :NETWORK_TYPE_CU_NET_2G;
    					} else if (apn.equals(SystemManager.UNIWAP) || apn.equals(SystemManager.WAP_3G)) {
    						return isFast? NETWORK_TYPE_CU_WAP : NETWORK_TYPE_CU_WAP_2G;
    					}
    					// 中国电信设备
    					else if (apn.equals(SystemManager.CTNET)) {
    						return isFast? NETWORK_TYPE_CT_NET :NETWORK_TYPE_CT_NET_2G;
    					} else if (apn.equals(SystemManager.CTWAP)) {
    						return isFast? NETWORK_TYPE_CT_WAP : NETWORK_TYPE_CT_WAP_2G;
    					}
    				}
                }
            } else {
                return NETWORK_DISABLED;
            }
        } catch (Exception ex) {
            // Any exception in the classification, for example from a manager call, ends in the
            // same airplane-or-other choice as an unmatched mobile APN.
            ex.printStackTrace();

            if (mAppContext != null &&  getAirplaneMode(mAppContext)){
                return NETWORK_TYPE_AIRPLANE;
            }
            return NETWORK_TYPE_OTHER;
        }
        // Reached for mobile networks whose APN matched nothing and for active types that are
        // neither Wi-Fi nor mobile.
        if (mAppContext != null &&  getAirplaneMode(mAppContext)){
            return NETWORK_TYPE_AIRPLANE;
        }
        return NETWORK_TYPE_OTHER;
    }
	
	/**
	 * Converts dp to pixels, rounding half up; with density 1.5, 10 dp gives 10*1.5+0.5 = 15.5,
	 * truncated to 15.
	 */
	public static int dip2px(final Context context, final float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Reads AIRPLANE_MODE_ON with a default of 0, so a missing setting means off; a null context
	 * or a SecurityException is logged and also gives false.
	 */
	public static boolean getAirplaneMode(final Context mAppContext) {
        int isAirplaneMode = 0;

        try {
            isAirplaneMode = Settings.System.getInt(mAppContext.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON,0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return (isAirplaneMode == 1) ? true : false;
    }
	/**
	 * Counts entries under /sys/devices/system/cpu whose names are "cpu" followed by exactly one
	 * digit; if listing fails the initial value 1 is returned.
	 */
	private int getCpuCores() {
		int cpuInfoFileNumLines = 1;
		try {
			File cpuInfoFile = new File("/sys/devices/system/cpu/");
			File[] files = cpuInfoFile.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					// Check if filename is "cpu", followed by a single digit
					// number
					if (Pattern.matches("cpu[0-9]", pathname.getName())) {
						return true;
					}
					return false;
				}
			});
			cpuInfoFileNumLines = files.length;
		} catch (Exception e) {
		}
		return cpuInfoFileNumLines;
	}

	/**
	 * Measures external storage with StatFs, multiplying block counts by the block size to get
	 * bytes, and stores the results in the disk fields for getStatus.
	 */
	private void getDisk() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		long totalBlocks = statFs.getBlockCount();

		availableDisk = availableBlocks * blockSize;
		totalDisk = totalBlocks * blockSize;

		if (totalBlocks > 0) {
			// The product and quotient are long arithmetic, so the percent is truncated: 1000
			// blocks with 250 free gives 750*100/1000 = 75.
			diskUsed = ((totalBlocks - availableBlocks) * 100) / totalBlocks;
		} else {
			diskUsed = 0;
		}
	}

	/**
	 * Returns the shared instance, creating it on first use; after clearInstance the next call
	 * builds a new one, which needs initialize again.
	 */
	public static SystemManager getInstance()
	{
		if( systemManager == null )
		{
			systemManager = new SystemManager();
		}
		return systemManager;
	}

	/**
	 * Same calculation as getDisk, applied to the data partition, and fills the memory fields read
	 * by both status builders.
	 */
	private void getMemory()
	{
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		long totalBlocks = statFs.getBlockCount();

		availableMemory = availableBlocks * blockSize;
		totalMemory = totalBlocks * blockSize;
		// Also long division, so 4000 blocks with 1000 free gives 3000*100/4000 = 75.
		memoryUsed = ((totalBlocks - availableBlocks) * 100) / (totalBlocks);
	}
    /**
     * Sorts the current radio type into fast and slow classes; EVDO, HSPA-family, UMTS, eHRPD and
     * TD-SCDMA are fast, and GSM, GPRS, EDGE, CDMA, 1xRTT, iDEN and unknown types are slow.
     */
    private static boolean isFastMobileNetwork(Context mAppContext) {
    	TelephonyManager telephonyManager =
                (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            return false;
        }

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
		    // LTE counts as not fast here, but checkNetworkType returns NETWORK_TYPE_LTE before it
		    // asks this method.
		    case TelephonyManager.NETWORK_TYPE_LTE:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                {
                    return false;

                }
        }
    }
    /**
     * True only for NETWORK_TYPE_LTE; every listed older type and any other value gives false.
     */
    private static boolean isLteNetwork(Context mAppContext) {
        TelephonyManager telephonyManager =
                (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            return false;
        }

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return false;
            default:
                return false;

        }
    }
	/**
	 * Fills the lookup tables once, from the constructor; all the wap APNs share one gateway
	 * address.
	 */
	private void prepareDate()
	{
		apn2Gateway.put("cmwap", "10.0.0.172");
		apn2Gateway.put("uniwap", "10.0.0.172");
		apn2Gateway.put("3gwap", "10.0.0.172");
		
		networkType.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, "WiFi");
		networkType.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, "Unknown");
		networkType.put(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
		networkType.put(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
		networkType.put(TelephonyManager.NETWORK_TYPE_UMTS, "UMTS");
		networkType.put(TelephonyManager.NETWORK_TYPE_HSDPA, "HSDPA");
		networkType.put(TelephonyManager.NETWORK_TYPE_HSUPA, "HSUPA");
		networkType.put(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
		networkType.put(TelephonyManager.NETWORK_TYPE_CDMA, "CDMA");
		networkType.put(TelephonyManager.NETWORK_TYPE_EVDO_0, "EVDO_0");
		networkType.put(TelephonyManager.NETWORK_TYPE_EVDO_A, "EVDO_A");
		networkType.put(TelephonyManager.NETWORK_TYPE_1xRTT, "1xRTT");
		networkType.put(TelephonyManager.NETWORK_TYPE_LTE,"LTE");
		
		phoneType.put(TelephonyManager.PHONE_TYPE_NONE, "Unknown");
		phoneType.put(TelephonyManager.PHONE_TYPE_GSM, "GSM");
		phoneType.put(TelephonyManager.PHONE_TYPE_CDMA, "CDMA");
		phoneType.put(TelephonyManager.PHONE_TYPE_SIP, "SIP");
		
		simState.put(TelephonyManager.SIM_STATE_UNKNOWN, "Unknown");
		simState.put(TelephonyManager.SIM_STATE_ABSENT, "ABSENT");
		simState.put(TelephonyManager.SIM_STATE_NETWORK_LOCKED, "NETWORK_LOCKED");
		simState.put(TelephonyManager.SIM_STATE_PIN_REQUIRED, "PIN_REQUIRED");
		simState.put(TelephonyManager.SIM_STATE_PUK_REQUIRED, "PUK_REQUIRED");
		simState.put(TelephonyManager.SIM_STATE_READY, "READY");
	}
	
	/**
	 * Inverse of dip2px with the same rounding; with density 1.5, 100 px gives 66.67+0.5,
	 * truncated to 67.
	 */
	public static int px2dip(final Context context, final float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
    
	/**
	 * Converts degrees to radians for the distance formula in getSportsSpeed; 180 gives pi.
	 */
	private static double rad(double d)
	{
		return d * Math.PI / 180.0;
	}
    
	/**
	 * Writes the setting and broadcasts the change with the new state in a "state" extra; a null
	 * context or a SecurityException is logged and nothing is sent.
	 */
	public static void setAirplaneModeOn(final Context mAppContext,final boolean b) {
        try  {
            Settings.System.putInt(mAppContext.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, b ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", b);
            mAppContext.sendBroadcast(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

	public void AddNotification(String contentText, Context context) {
	}

	/**
	 * Needs its own context because it obtains a NotificationManager itself rather than using the
	 * one from initialize.
	 */
	public void CancelNotification(Context context) {
		
		if (context != null) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.cancel(NOTIFICATION_SYSTEM);
			}
		}
	}
	/**
	 * Compares the connected SSID, lowercased and without quotes, against two names; when no
	 * network is connected the SSID is "" and the result is false.
	 */
	public boolean IsCmcc(){
		String ssid = getInstance().getWifiSsid();
		if(ssid != null){
			ssid = ssid.toLowerCase();
		}
		if(ssid != null && (ssid.equals("cmcc") || ssid.equals("cmcc-edu"))){
			return true;
		}
		return false;
	}
	
	/**
	 * createWifiLock must run first, because wifiLock is null until then.
	 */
	public void acquireWifiLock() {
		wifiLock.acquire();
	}

	/**
	 * Adds the configuration and enables it with disableOthers set to true, so the other saved
	 * networks are disabled in favour of the new one.
	 */
	public void addNetWork(WifiConfiguration wifiConfiguration) {
		int id = wifiManager.addNetwork(wifiConfiguration);
		wifiManager.enableNetwork(id, true);
	}

	public void cancelNotify() {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}
	
	/**
	 * Returns one of WifiManager's WIFI_STATE_* values straight from the platform.
	 */
	public int checkState() {
		return wifiManager.getWifiState();
	}

	/**
	 * Only drops the static reference; receivers and listeners registered by this instance stay
	 * registered unless exit ran first.
	 */
	public void clearInstance() {
		systemManager = null;
	}

	/**
	 * Switches Wi-Fi off only when it is enabled; otherwise does nothing.
	 */
	public void closeWifi() {
		if (!wifiManager.isWifiEnabled()) {

		} else {
			wifiManager.setWifiEnabled(false);
		}
	}
	
    /**
    * Runs a command and returns its combined stdout/stderr output.
    * @param cmdline command and arguments
    * @param dir working directory, or null
    * @return the command output, or "" on error
    */
   public synchronized String cmdExeRun(String[] cmdline ,String dir){
   	try {
   		ProcessBuilder pb = new ProcessBuilder(cmdline);	
   		if(null!=dir)
   			pb.directory(new File(dir));
   		// Merging stderr into stdout lets the single read loop below drain both streams.
   		pb.redirectErrorStream(true);
   		Process process = pb.start();
   		//获取输入流
   		InputStream is = process.getInputStream();
   		String str = "";
   		byte []temp = new byte[1024];
   		int len;
   		// Reads until end of stream, decoding each chunk of up to 1024 bytes with the default
   		// charset; it returns once the output closes and never reads the exit code.
   		while((len = is.read(temp)) != -1)
   		{
   			str += new String(temp, 0, len);
   		}
   		is.close();
   		return str;
   	} catch (Exception ex) {
   		ex.printStackTrace();
   		return "";
   	}
   }
	
	
	/**
	 * Uses the list filled by startScanWifi or getWifiConnectedSecurity; an index at or beyond its
	 * size is ignored, otherwise that saved network is enabled with others disabled.
	 */
	public void connetionWifiConfiguration(int configurationIndex) {
		if (configurationIndex >= wifiConfigurations.size())
			;
		else {
			wifiManager.enableNetwork(
					wifiConfigurations.get(configurationIndex).networkId, true);
		}
	}

	/**
	 * Creates the lock that acquireWifiLock and releaseWifiLock use, tagged "test"; calling it
	 * again replaces the field without releasing the previous lock.
	 */
	public void createWifiLock() {
		wifiLock = wifiManager.createWifiLock("test");
	}

	/**
	 * Disables the given saved network, then drops the current association.
	 */
	public void disConnectionWifi(int netId) {
		wifiManager.disableNetwork(netId);
		wifiManager.disconnect();
	}

	/**
	 * Undoes the receiver registration made in initialize; the phone-state listener stays
	 * attached.
	 */
	public void exit() {
		if (this.context != null) {
			this.context.unregisterReceiver(batteryInfo);
		}
	}
    /**
     * Returns "" before initialize and null when there is no active network; otherwise returns the
     * active network's extra info, which for mobile data is the APN name.
     */
    public String getApn() {
    	if(this.connectivity == null)
    	{
    		return "";
    	}
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        String apn = null;
        if (info != null) {
            apn = info.getExtraInfo();
        }
        return apn;
    }

    /**
     * Maps the current APN to its gateway; a null APN or a name not in apn2Gateway gives null, and
     * so does an empty gateway string.
     */
    public String getApnGateway(){
        String gateway = apn2Gateway.get(getApn());
        if(gateway == null || gateway.equals(""))
        {
            return null;
        }else{
            return gateway;
        }
    }
	/**
	 * Builds device identity fields; telephonyManager is dereferenced without a check, so
	 * initialize must have run.
	 */
	public JSONObject getBasicSystemStatus() {
		
		JSONObject systemStatus = new JSONObject();
		try {
			
			systemStatus.put("phoneModel", Build.MODEL);
			systemStatus.put("phoneVendor", Build.MANUFACTURER);
			systemStatus.put("platform", "Android");
			
			systemStatus.put("osVersion", Build.VERSION.RELEASE);
			systemStatus.put("imsi", telephonyManager.getSubscriberId());
		    systemStatus.put("imei", telephonyManager.getDeviceId());
		    systemStatus.put("msisdn", telephonyManager.getLine1Number());
			   
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return systemStatus;
	}
	public int getBatterLevel() {
		return batterLevel;
	}
	
	public int getBitRates() {
		return signalStrengthUtil.getGsmBitErrorRate();
	}
	/**
	 * Reads the base station id for CDMA or the cell id for GSM, keeping -1 when there is no
	 * manager or the location is of neither kind.
	 */
	public long getCellId() {
		long cid = -1;
		if( telephonyManager != null )
		{
			CellLocation location = telephonyManager.getCellLocation();
			if( location instanceof CdmaCellLocation )
				cid = ((CdmaCellLocation)location).getBaseStationId();
			else if( location instanceof GsmCellLocation )
				cid = ((GsmCellLocation)location).getCid();
		}
		// Keeps the low 16 bits of a non-negative id, so 70000 becomes 4464; Java's remainder
		// leaves -1 as -1.
		return (cid % 65536);
	}
	/**
	 * Samples the first line of /proc/stat twice, 360 ms apart, and reports busy ticks as a share
	 * of all ticks between the two samples; it blocks the caller for that time.
	 */
	public double getCpu() {
		double cpuPercentage = 0;
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");

			// Splitting on single spaces leaves an empty token after "cpu", so index 2 is user, 3
			// nice, 4 system, 5 idle, and 6 to 8 iowait, irq and softirq.
			String[] cpuInfos = reader.readLine().split(" ");
			long firstIdle = Long.parseLong(cpuInfos[5]);
			long firstSys = (Long.parseLong(cpuInfos[2])
					+ Long.parseLong(cpuInfos[3])
					+ Long.parseLong(cpuInfos[4])
					+ Long.parseLong(cpuInfos[6])
					+ Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]));

			try {
				Thread.sleep(360);

			} catch (Exception e) {
			}
			reader.seek(0);

			String line = reader.readLine();
			reader.close();
			cpuInfos = line.split(" ");
			long secondIdle = Long.parseLong(cpuInfos[5]);
			long secondSys = (Long.parseLong(cpuInfos[2])
					+ Long.parseLong(cpuInfos[3])
					+ Long.parseLong(cpuInfos[4])
					+ Long.parseLong(cpuInfos[6])
					+ Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]));

			// For example, busy ticks going from 1000 to 1050 while idle goes from 9000 to 9150
			// gives 50/(10200-10000)*100 = 25 percent.
			cpuPercentage = (double) (secondSys - firstSys)
					/ ((secondSys + secondIdle) - (firstSys + firstIdle))
					* 100;
			cpuUsed = cpuPercentage;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cpuPercentage;
	}
    
	
	/**
	 * 抓一次top命令得到的系统CPU占用包括用户态和内核态
	 * @return user plus system CPU percentage
	 */
	public double getCpuUsed() {
		// Takes the second line of one top run and adds its first two percentage values.
		int usr = 0;
		int sys = 0;
		String[] cmdline = {"/system/bin/top", "-n", "1"};
		// Runs through cmdExeRun, which returns "" when top cannot start; "" splits into a
		// one-element array.
		String output = getInstance().cmdExeRun(cmdline, "/system/bin/");
	    String[] lines = output.split("[\n]+");
	    // The field positions assume a line such as "User 12%, System 5%, IOW 0%, IRQ 0%", where
	    // tokens 1 and 3 are "12%," and "5%,".
	    String load = lines[1].trim();
	    String cpu[] = load.split("[ ]+");
	    String useds = cpu[1];
	    String syss = cpu[3];
	    try {
	    	// Dropping the last two characters turns "12%," into "12"; if this parse fails both
	    	// values stay 0 and the system value is not read.
	    	usr = Integer.parseInt(useds.substring(0, useds.length() - 2));
	    	// the system value is only read when the user value parsed
	    	try {
	    		sys = Integer.parseInt(syss.substring(0, syss.length() - 2));
	    	} catch (NumberFormatException e) {
	    		sys = 0;
	    	}
	    } catch (NumberFormatException e) {
	    	usr = 0;
	    }
		// Stores the sum in cpuUsed as well, so with the example line both the return value and
		// cpuUsed become 17.
		return cpuUsed = usr + sys;
	}
	/**
	 * Returns width and height in pixels at indexes 0 and 1 and in dp at 2 and 3; a 1080-pixel
	 * width at density 3 gives 1080/3+0.5, truncated to 360.
	 */
	public int[] getDisplayPx(Activity mActivity) {
		int[] values = new int[4];
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int widthDp = (int) (dm.widthPixels / density + 0.5f);
		int heightDp = (int) (dm.heightPixels / density + 0.5f);

		values[0] = dm.widthPixels;
		values[1] = dm.heightPixels;
		values[2] = widthDp;
		values[3] = heightDp;
		return values;
	}
    public String getImsi() {
    	if(this.telephonyManager == null)
    	{
    		return "";
    	}
        return this.telephonyManager.getSubscriberId();
    }
	/**
	 * Reports the CDMA network id or the GSM location area code, turning -1 and a
	 * SecurityException into 0.
	 */
	public int getLac() {

		int lac = 0;
		if( telephonyManager != null )
		{
			try
			{
				CellLocation location = telephonyManager.getCellLocation();
				if( location instanceof CdmaCellLocation )
					lac = ((CdmaCellLocation)location).getNetworkId();
				else if( location instanceof GsmCellLocation )
					lac = ((GsmCellLocation)location).getLac();
			}
			catch(SecurityException e)
			{
				e.printStackTrace();
				Log.e(TAG, "getLac():" + e.getMessage());
			}
			if( lac == -1 )
				lac = 0;

		}
		return lac;
	}
	/**
	 * Returns the first non-loopback IPv4 address in the order that the interfaces and their
	 * addresses are listed, or null when there is none or the listing fails.
	 */
	public String getLocalIpAddress() {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
						if (isIPv4)
							return sAddr;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e(TAG, ex.toString());
		}

		return null;
	}                                                                                          
	
	/**
	 * agentLocationManager is set by initialize, so this needs initialize first; it may return
	 * null when there has been no fix yet.
	 */
	public MyLocation getLocation()
	{
		return agentLocationManager.getLastFixLocation();
	}
	
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * Takes the first three characters of the network operator string, so "46000" gives "460";
	 * strings of three characters or fewer keep the default.
	 */
	public String getMcc() {
		if(this.telephonyManager == null)
		{
			return "";
		}
		String mcc = "460"; // default mcc
		String netOper= telephonyManager.getNetworkOperator();
		if(netOper.length() > 3)
		{
			mcc = netOper.substring(0, 3);
		}
		return mcc;
	}
	/**
	 * Takes everything after the country code, so "46000" gives "00" and "460011" gives "011".
	 */
	public String getMnc()
	{
		if(this.telephonyManager == null)
		{
			return "";
		}
		String mnc = "00";
		String netOper= telephonyManager.getNetworkOperator();
		if(netOper.length() > 3)
		{
			mnc = netOper.substring(3);
		}
		return mnc;
	}
    
    /**
     * Reads the mobile data switch through reflection on the manager's private mService field and
     * a method that is not in the public API; any reflection failure returns false.
     */
    public boolean getMobileDataStatus (Context context){
        ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmClass=cm.getClass();

        try {
            Class managerClass = Class.forName(cmClass.getName());
            Field mService = managerClass.getDeclaredField("mService");
            mService.setAccessible(true);
            Object service = mService.get(cm);
            
            Class serviceClass = Class.forName(service.getClass().getName());
            Method method = serviceClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            Object result = method.invoke(service);
            
            return (Boolean) result;
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        
        return false;
    }
	public String getModel() {
		return Build.MODEL;
	}
	/**
	 * Refreshes the proxy fields first, then forces needGateway to false on Wi-Fi so a proxy
	 * setting is only reported for mobile connections.
	 */
	public boolean getNeedApnInfo()
	{   
		upgradeApnInfo();
		if(checkNetworkType(this.context) == NETWORK_TYPE_WIFI)
        {
            needGateway = false;
        }
		return needGateway;
	}

	public List<NeighboringCellInfo> getNeighboringCellInfo() {
		if(this.telephonyManager == null)
		{
			return null;
		}
		return telephonyManager.getNeighboringCellInfo();
	}
	/**
	 * Returns "" before initialize, and otherwise groups the operator codes of checkNetworkType
	 * into 2G and 3G by their _2G suffix, with LTE shown as 4G.
	 */
	public String getNetworkConnectionMode() {
		String netMode = "";
		if (this.connectivity == null || this.context == null) {

		} else {
			int new_network_type = checkNetworkType(this.context);
			switch (new_network_type) {
			case NETWORK_DISABLED:
				netMode = "Disabled";
				break;
			case NETWORK_TYPE_WIFI:
				netMode = NETWORK_TYPE_WIFI_STR;
				break;
			case NETWORK_TYPE_CM_NET_2G:
				netMode = NETWORK_TYPE_2G_STR;
				break;
			case NETWORK_TYPE_CT_NET_2G:
				netMode = NETWORK_TYPE_2G_STR;
				break;
			case NETWORK_TYPE_CU_NET_2G:
				netMode = NETWORK_TYPE_2G_STR;
				break;
			case NETWORK_TYPE_CM_WAP_2G:
				netMode = NETWORK_TYPE_2G_STR;
				break;
			case NETWORK_TYPE_CT_WAP_2G:
				netMode = NETWORK_TYPE_2G_STR;
				break;
			case NETWORK_TYPE_CU_WAP_2G:
				netMode = NETWORK_TYPE_2G_STR;
				break;
			case NETWORK_TYPE_CM_NET:
				netMode = NETWORK_TYPE_3G_STR;
				break;
			case NETWORK_TYPE_CT_NET:
				netMode = NETWORK_TYPE_3G_STR;
				break;
			case NETWORK_TYPE_CU_NET:
				netMode = NETWORK_TYPE_3G_STR;
				break;
			case NETWORK_TYPE_CM_WAP:
				netMode = NETWORK_TYPE_3G_STR;
				break;
			case NETWORK_TYPE_CT_WAP:
				netMode = NETWORK_TYPE_3G_STR;
				break;
			case NETWORK_TYPE_CU_WAP:
				netMode = NETWORK_TYPE_3G_STR;
				break;
			case NETWORK_TYPE_AIRPLANE:
				netMode = "飞行模式";
				break;
			case NETWORK_TYPE_OTHER:
				netMode = "其他";
				break;
			case NETWORK_TYPE_LTE:
				netMode = NETWORK_TYPE_4G_STR;
				break;
			}
		}
		return netMode;
	}
	/**
	 * Appends one object per non-loopback address, IPv4 and IPv6 alike; the traffic counters are
	 * written as fixed zeros and only the host name and address vary.
	 */
	public void getNetworkInfo(JSONArray networkArray)
			throws JSONException {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				Enumeration<InetAddress> enIp = en.nextElement()
						.getInetAddresses();
				while (enIp.hasMoreElements()) {
					InetAddress inet = enIp.nextElement();
					if (!inet.isLoopbackAddress()) {
						JSONObject network = new JSONObject();
						network.put("displayName", inet.getHostName());
						network.put("ipAddresses", inet.getHostAddress());
						network.put("name", inet.getHostName());
						network.put("operational", true);
						network.put("physicalAddress", "");
						network.put("physicalSpeed", 0);
						network.put("recvBytes", 0);
						network.put("recvDiscards", 0);
						network.put("recvErrors", 0);
						network.put("recvPackets", 0);
						network.put("sentBytes", 0);
						network.put("sentDiscards", 0);
						network.put("sentErrors", 0);
						network.put("sentPackets", 0);
						networkArray.put(network);
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
	}

	/**
	 * Translates the radio type through the networkType table, giving "Unknown" for unmapped
	 * values; telephonyManager is used without a null check.
	 */
	public String getNetworkType() {
		int nt = telephonyManager.getNetworkType();
		if(networkType.containsKey(nt))
		{
			return networkType.get(nt);
		}else
		{
			return "Unknown";
		}
	}

	public int getNoiseStrength() {
		return -1;
	}

	/**
	 * Goes on to the operator lookup only when the SIM is ready; every other SIM state returns 0.
	 */
	public int getOperatorType() {
		int op_type = 0; // 0 is unknown or SIM not ready, 1 is China Mobile, 2 is China Unicom, 3 is China Telecom, 4 is SIM ready but other operator
		
		if(this.telephonyManager == null)
		{
			return op_type;
		}
		if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			op_type = 4;
		}else if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
		{
			return op_type;
		}else
		{
			return op_type;
		}
		
		// Ready SIMs with an operator code outside the listed ones keep the value 4.
		String operator = telephonyManager.getSimOperator();
	    if (operator != null) {
	    	if (operator.equals("46000") || operator.equals("46002") || 
	    			operator.equals("46007")) 
	    	{//中国移动
		           op_type = 1;
	        } else if (operator.equals("46001")) {//中国联通
	        	op_type = 2;
	        } else if (operator.equals("46003")) {//中国电信
	        	op_type = 3;
	        }
	    }

		return op_type;
	}
	/**
	 * Wall-clock time minus the time elapsed since boot gives the boot instant in milliseconds,
	 * and the value returned is that instant multiplied by 1000.
	 */
	public long getOsUpTime() {
		long current = System.currentTimeMillis();
		long elapsed = SystemClock.elapsedRealtime();
		long boot = current - elapsed;
		return boot*1000;
	}



	public String getPhoneLineNumber() {
		if(this.telephonyManager == null)
		{
			return "";
		}
		String phoneNum = telephonyManager.getLine1Number();
		if( phoneNum == null )
			phoneNum = "";
		return phoneNum;
	}

	public String getPhoneType() {
		if(this.telephonyManager == null)
		{
			return "";
		}
		int type = telephonyManager.getPhoneType();
		String pt = "";
		if(phoneType.containsKey(type))
		{
			pt = phoneType.get(type);
		}else
		{
			pt = "Unknown";
		}
		return pt;
	}

	/**
	 * Returns the value from the last getRam call, so it stays 0 until getRam has run.
	 */
	public double getRamUsed() {
		return ramUsed;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	

	public List<ScanResult> getWifiList() {
		return wifiList;
	}

	public WifiManager getWifiManager() {
		return wifiManager;
	}

	/**
	 * Builds the compact report: getMemory and isConnectivity run first so their fields are fresh,
	 * while battery and signal values come from the receivers' last updates.
	 */
	public JSONObject getShortSystemStatus() {
		JSONObject SystemStatus = new JSONObject();
		try {
			SystemStatus.put("model", String.format("%s %s,%s,%s",Build.MANUFACTURER,Build.MODEL,Build.VERSION.SDK,Build.VERSION.RELEASE));
			SystemStatus.put("osUt", this.getOsUpTime());
			SystemStatus.put("sutime", SystemClock.elapsedRealtime());
			SystemStatus.put("sysTime", SystemClock.currentThreadTimeMillis()) ;
			int batterLevel = this.getBatterLevel();
			SystemStatus.put("battery", batterLevel);

			JSONObject memory = new JSONObject();
			this.getMemory();
			memory.put("availableb", availableMemory);
			memory.put("tb", totalMemory);
			memory.put("usedp", memoryUsed);
			
			SystemStatus.put("memory", memory);
			SystemStatus.put("memUsg", memoryUsed);
			
			
			JSONObject apnInfo = new JSONObject();
			// Called for its side effect of refreshing apnHost, apnPort and needGateway.
			apnInfo.put("needProxy", this.getNeedApnInfo());
			apnInfo.put("host", this.apnHost);
			apnInfo.put("port", this.apnPort);
			
			int sigStrength = this.getWifiRssi();
			SystemStatus.put("wifiSg", sigStrength);
			sigStrength = this.getSignalStrengths(); 
			SystemStatus.put("mobileSg", sigStrength);
			sigStrength = this.getNoiseStrength();
			SystemStatus.put("noiseStrg", sigStrength);
			sigStrength = this.getNoiseStrength();
			SystemStatus.put("noiseSg", sigStrength);
			sigStrength = this.getBitRates();
			SystemStatus.put("bitRates", sigStrength);
			String mcc = this.getMcc();
			String mnc = this.getMnc();
			int lac = this.getLac();
			String locId = mcc + mnc + String.valueOf(lac);
			try
			{
				Long.valueOf(locId);
			}
			catch(NumberFormatException e)
			{
			}
			SystemStatus.put("locId", 0L);
			SystemStatus.put("locAreaCode", this.getLac());
            Long cellId = getCellId();
            SystemStatus.put("cellId", cellId);
			int phoneType = telephonyManager.getPhoneType();
			SystemStatus.put("phoneType", phoneType);

			int networkType = telephonyManager.getNetworkType();
			SystemStatus.put("netT", networkType);
			int simState = telephonyManager.getSimState();
			SystemStatus.put("simState", simState);
			String imsi = telephonyManager.getSubscriberId();
			String imei = telephonyManager.getDeviceId();
			String msisdn = telephonyManager.getLine1Number();
		    SystemStatus.put("imsi", imsi);
		    SystemStatus.put("imei", imei);
		    SystemStatus.put("msisdn", msisdn);
			SystemStatus.put("channel", 1);
			// Called for its side effect of refreshing the two data-connection fields read on the
			// next lines.
			this.isConnectivity();
			SystemStatus.put("dnetT", this.lastDataConnectionType);
			SystemStatus.put("dnetSubT", this.lastDataConnectionSubType);
			
			// Latitude and longitude are written as 0 when no fix exists yet.
			MyLocation myLocation = this.agentLocationManager.getLastFixLocation();
			if (myLocation != null) {
				SystemStatus.put("lat", myLocation.lat);
				SystemStatus.put("lng", myLocation.lng);
			} else {
				SystemStatus.put("lat", 0);
				SystemStatus.put("lng", 0);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return SystemStatus;
	}
	/**
	 * This accessor and the two below return the last values parsed from a signal-strength
	 * callback, or the parser's defaults before the first one.
	 */
	public int getSignalLevel() {
		return signalStrengthUtil.getLevel();
	}
	
	public int getSignalNoiseRatio() {
		return signalStrengthUtil.getEvdoSnr();
	}

	public int getSignalStrengths() {
		return signalStrengthUtil.getDbm();
	}

	public String getSimSerialNumber()
	{
		if(this.telephonyManager == null)
		{
			return "";
		}
		return this.telephonyManager.getSimSerialNumber();
	}
	/**
	 * Translates the SIM state through the simState table, giving "Unknown" for unmapped values
	 * and "" before initialize.
	 */
	public String getSimState() {
		if(this.telephonyManager == null)
		{
			return "";
		}
		int state = telephonyManager.getSimState();
		String pt = "";
		if(simState.containsKey(state))
		{
			pt = simState.get(state);
		}else
		{
			pt = "Unknown";
		}
		return pt;
	}
	
	/**
	 * A call with a fix stores it in lastMyLocation when none is stored yet and returns 0; later
	 * calls return the great-circle distance to the stored fix divided by the elapsed seconds.
	 */
	public double getSportsSpeed() {
		double speed = 0;
		MyLocation location = this.getLocation();		
		if (location != null) {			
			Log.d(TAG, "getSportsSpeed 1");
			if (lastMyLocation == null) {
				lastMyLocation = location;
			} else {
				Log.d(TAG, "getSportsSpeed 2:"+location.lat+";"+lastMyLocation.lat);
				double radLat1 = rad(location.lat);
				double radLat2 = rad(lastMyLocation.lat);
				double a = radLat1 - radLat2;
				double b = rad(location.lng) - rad(lastMyLocation.lng);
				// Haversine formula: twice the arcsine of the root of sin²(dlat/2) plus
				// cos·cos·sin²(dlng/2) gives the central angle in radians.
				double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
						+ Math.cos(radLat1) * Math.cos(radLat2)
						* Math.pow(Math.sin(b / 2), 2)));
				s = s * EARTH_RADIUS;
				// Math.round returns a long and the division is also long, so the distance is cut
				// to whole metres: 12.34567 m gives 123457/10000 = 12.
				s = Math.round(s * 10000) / 10000; // s表示距离，单位是米
				
				// Whole seconds; a gap under one second becomes 1 so the division never uses zero.
				long deltaTime = (location.time - lastMyLocation.time) / 1000;
				deltaTime = (deltaTime == 0) ? 1 : deltaTime;
				speed = (double) s / (double) deltaTime;
			}
		}
		return speed;
	}

	/**
	 * Fills the caller's object with CPU, disk, data-partition and RAM usage plus interface
	 * addresses; getCpu makes the call block for about 360 ms.
	 */
	public void getStatus(JSONObject status) {
		JSONObject cpu = new JSONObject();
		JSONObject memory = new JSONObject();
		JSONObject ram = new JSONObject();
		JSONObject disk = new JSONObject();
		JSONArray network = new JSONArray();
		try {
			this.getCpu();
			cpu.put("coreCount", 1);
			cpu.put("usedPercent", cpuUsed);

			this.getDisk();
			disk.put("availableBytes", availableDisk);
			disk.put("totalBytes", totalDisk);
			disk.put("usedPercent", diskUsed);

			this.getMemory();
			memory.put("availableBytes", availableMemory);
			memory.put("totalBytes", totalMemory);
			memory.put("usedPercent", memoryUsed);

			this.getRam();
			ram.put("availableBytes", availableRam);
			ram.put("totalBytes", totalRam);
			ram.put("usedPercent", ramUsed);

			this.getNetworkInfo(network);
			status.put("cpu", cpu);
			status.put("disk", disk);
			status.put("memory", memory);
			status.put("network", network);
			status.put("ram", ram);
			status.put("startupTime", SystemClock.elapsedRealtime());
			status.put("systemTime", SystemClock.currentThreadTimeMillis());

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Builds the detailed report; memoryPercent is read from the last getMemory call, which this
	 * method does not make itself.
	 */
	public JSONObject getSystemStatus() {
		JSONObject SystemStatus = new JSONObject();

		try {
			int batterLevel = this.getBatterLevel();
			SystemStatus.put("batteryLevel", batterLevel);

			JSONObject cpu = new JSONObject();
			JSONObject memory = new JSONObject();
			JSONObject ram = new JSONObject();
			SystemStatus.put("cpuPercent", 0);
			SystemStatus.put("memoryPercent", memoryUsed);

			JSONObject apnInfo = new JSONObject();
			apnInfo.put("needProxy", this.getNeedApnInfo());
			apnInfo.put("port", this.apnPort);
			apnInfo.put("name", "");
			SystemStatus.put("apn", apnInfo);

			int sigStrength = this.getWifiRssi();
			SystemStatus.put("wifiSignalStrength", sigStrength);
			
			// On LTE both the LTE figure and the non-LTE figure are reported; otherwise only the
			// general dBm value is.
			if (signalStrengthUtil.isLte()) {
				sigStrength = signalStrengthUtil.getLteDbm();
				SystemStatus.put("lteSignalStrength", sigStrength);
				sigStrength = signalStrengthUtil.getNoLteDbm();
				SystemStatus.put("mobileSignalStrength", sigStrength);				
			} else {
				sigStrength = this.getSignalStrengths();
				SystemStatus.put("mobileSignalStrength", sigStrength);
			}
			sigStrength = this.getNoiseStrength();
			SystemStatus.put("noiseStrength", sigStrength);
			sigStrength = this.getNoiseStrength();
			SystemStatus.put("noiseSignal", sigStrength);

			sigStrength = this.getBitRates();
			SystemStatus.put("bitRates", sigStrength);

			String mcc = this.getMcc();
			String mnc = this.getMnc();
			int lac = this.getLac();
			String locId = mcc + mnc + String.valueOf(lac);
			try
			{
				Long.valueOf(locId);
			}
			catch(NumberFormatException e)
			{
			}

			SystemStatus.put("userIp", this.getLocalIpAddress());
			// The id is the concatenated string, for example "460" + "00" + "12345" gives
			// "4600012345".
			SystemStatus.put("locationId", locId);
			SystemStatus.put("locationAreaCode", this.getLac());
            Long cellId = getCellId();
            SystemStatus.put("cellId", cellId);

			int phoneType = telephonyManager.getPhoneType();
			SystemStatus.put("phoneType", phoneType);

			int networkType = telephonyManager.getNetworkType();
			SystemStatus.put("networkType", networkType);

			int simState = telephonyManager.getSimState();
			SystemStatus.put("simState", simState);

			SystemStatus.put("channel", 1);

			SystemStatus.put("mobileNetworkCode", this.getMnc());
			SystemStatus.put("mobileCountryCode", this.getMcc());
			this.isConnectivity();
			SystemStatus.put("dataNetworkType", this.lastDataConnectionType);
			SystemStatus.put("dataNetworkSubType", this.lastDataConnectionSubType);
			MyLocation myLocation = this.agentLocationManager.getLastFixLocation();
			if (myLocation != null) {
				SystemStatus.put("latitude", myLocation.lat);
				SystemStatus.put("longitude", myLocation.lng);
			} else {
				SystemStatus.put("latitude", 0);
				SystemStatus.put("longitude", 0);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return SystemStatus;
	}

	public TelephonyManager getTelephonyManager()
	{
		return telephonyManager;
	}

	/**
	 * Returns -1 when the package lookup fails; context must be set by initialize.
	 */
	public int getVersionCode() {
		int versionCode = -1;
		try {
			PackageInfo pi = this.context.getPackageManager().getPackageInfo(
					this.context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}

		return versionCode;
	}

	public String getVersionName() {
		String version = "";
		try {
			PackageInfo pi = this.context.getPackageManager().getPackageInfo(
					this.context.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return version;
	}

	/**
	 * This getter and the similar ones below reset wifiInfo, then read the current connection,
	 * returning a placeholder when the platform refuses access.
	 */
	public String getWifiBSSID() {
		wifiInfo = null;
		try {
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return wifiInfo == null ? "NULL" : wifiInfo.getBSSID();
	}

	public List<WifiConfiguration> getWifiConfiguration() {
		return wifiConfigurations;
	}

	/**
	 * Refreshes wifiConfigurations and returns the security of the saved network whose id matches
	 * the current connection; no match passes null and so gives -1.
	 */
	public int getWifiConnectedSecurity() {
		wifiConfigurations = wifiManager.getConfiguredNetworks();
		if (wifiConfigurations == null) {
			return -1;
		}
		wifiInfo = wifiManager.getConnectionInfo();
		WifiConfiguration connected = null;
		Iterator<WifiConfiguration> iterator = wifiConfigurations.iterator();
		while (iterator.hasNext()) {
			WifiConfiguration wifiConfiguration = iterator.next();
			if (wifiInfo.getNetworkId() == wifiConfiguration.networkId) {
				connected = wifiConfiguration;
				break;
			}
		}
		return getWifiSecurity(connected);
	}

	public boolean getWifiHiddenSSID() {
		wifiInfo = null;
		try {
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return wifiInfo == null ? false : wifiInfo.getHiddenSSID();
	}

	public String getWifiInfo() {
		wifiInfo = null;
		try {
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return wifiInfo == null ? "NULL" : wifiInfo.toString();
	}

	public int getWifiIpAddress() {
		wifiInfo = null;
		try {
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return wifiInfo == null ? 0 : wifiInfo.getIpAddress();
	}

	/**
	 * Maps a scan level to one of 4 bars, 0 to 3, with Integer.MAX_VALUE treated as no reading and
	 * returned as -1.
	 */
	@SuppressWarnings("deprecation")
	public int getWifiLevel(ScanResult scanResult) {
		return scanResult.level == Integer.MAX_VALUE ? -1 : WifiManager
				.calculateSignalLevel(scanResult.level, 4);
	}
	
	public String getWifiLinkSpeed() {
		wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo == null ? "NULL" : wifiInfo.getLinkSpeed() + " Mbps";
	}

	public String getWifiMacAddress() {
		wifiInfo = null;
		try {
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return wifiInfo == null ? "NULL" : wifiInfo.getMacAddress();
	}
	public int getWifiNetWorkId() {
		wifiInfo = null;
		try {
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return wifiInfo == null ? 0 : wifiInfo.getNetworkId();
	}
	/**
	 * A missing connection counts as -100 dBm, and the value is then bounded by DBM_RADIX.
	 */
	public int getWifiRssi() {
		wifiInfo = null;
		try {
			wifiInfo = wifiManager.getConnectionInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NullPointerException nullE) {
			nullE.printStackTrace();
		}
		int sigStrength = wifiInfo == null ? -100 : wifiInfo.getRssi();
        if(Math.abs(sigStrength) > Math.abs(DBM_RADIX))
        {
        	sigStrength = DBM_RADIX;
        }
		return sigStrength;
	}
    
	public int getWifiSecurity(ScanResult scanResult) {
		// The checks run in this order, so a capabilities string listing both WEP and PSK reports
		// WEP. If none of the three appears, the result is WIFI_SECURITY_NONE.
		if (scanResult.capabilities.contains("WEP")) {
			return WIFI_SECURITY_WEP;
		}
		if (scanResult.capabilities.contains("PSK")) {
			return WIFI_SECURITY_PSK;
		}
		if (scanResult.capabilities.contains("EAP")) {
			return WIFI_SECURITY_EAP;
		}
		return WIFI_SECURITY_NONE;

	}
	public int getWifiSecurity(WifiConfiguration wifiConfiguration) {
		if (wifiConfiguration == null) {
			return -1;
		}
		// PSK is checked first, then EAP, then a WEP key in slot 0.
		if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return WIFI_SECURITY_PSK;
		} else if ((wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP))
				|| (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X))) {

			return WIFI_SECURITY_EAP;
		} else if (wifiConfiguration.wepKeys[0] != null) {
			return WIFI_SECURITY_WEP;
		}
		return WIFI_SECURITY_NONE;
	}
	
	/**
	 * Returns the SSID without the quotes the platform puts around it, so "\"CMCC\"" becomes CMCC;
	 * with no connection info it returns "".
	 */
	public String getWifiSsid() {
		wifiInfo = wifiManager.getConnectionInfo();
		String result = "";
		if (wifiInfo != null) {
            result = wifiInfo.getSSID();
          if (result != null && (result.charAt(0) == '\"')
                    && (result.charAt(result.length() - 1) == '\"')) {

                result = result.substring(1, result.length() - 1);
            }
			if (result == null) {
				result = "";
			}
		}
		return result;
	}

	public void initData() {
		upgradeApnInfo();
	}

	/**
	 * Binds the instance to a context, gets the managers and starts the callbacks that keep
	 * battery and signal fields current; the phone-state listener is attached only the first time.
	 */
	public void initialize(final Context context) {
		this.context = context;
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		/* signal strength receiver */
		if (this.phoneStateListener == null) {
			phoneStateListener = new MyPhoneStateListener();
			// One listener receives signal strength, data connection and service state events,
			// which MyPhoneStateListener handles.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);
		}
		
		if (batteryInfo == null) {
			batteryInfo = new BatteryInfo();
		}
		if (this.context != null) {
			IntentFilter filter = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			// Registers the receiver on every call while creating it only once, and exit
			// unregisters it.
			this.context.registerReceiver(batteryInfo, filter);
		}
		
		// Location tracking uses the shared AgentLocationManager, which is initialized here with
		// the same context.
		agentLocationManager = AgentLocationManager.getInstance();
		agentLocationManager.initialize(context);
		
		getLocationTimer = null;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Screen size in pixels from the default display, read once and cached for getScreenWidth
		// and getScreenHeight.
		mScreenWidth = display.getWidth();
		mScreenHeight = display.getHeight();
	}
	/**
	 * Returns true only when an active network is both available and connected; available networks
	 * also update the two data-connection fields even when not connected.
	 */
	public boolean isConnectivity() {
		boolean connectivity = false;
		NetworkInfo info = null;
		try {
			if (this.connectivity != null) {
				info = this.connectivity.getActiveNetworkInfo();
			}
			if (info != null && info.isAvailable()) {
				if (info != null && info.isAvailable()) {
					lastDataConnectionType = info.getType();
					lastDataConnectionSubType = info.getSubtype();
					if(info.isConnected())
					{
						connectivity = true;
					}
				}
			}
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}

		return connectivity;
	}
	
	/**
	 * locationManager is set by initialize, so this throws if called earlier.
	 */
	public boolean isOpenGPS() {
		return locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * Needs wifiList from startScanWifi; each result is written as "Index_n:" plus its text form
	 * and a newline, with n counting from 1.
	 */
	public StringBuffer lookUpScan() {
		StringBuffer scanInfoStringBuffer = new StringBuffer();
		for (int i = 0; i < wifiList.size(); i++) {
			scanInfoStringBuffer.append("Index_"
					+ new Integer(i + 1).toString() + ":");
			// 将ScanResult信息转换成一个字符串包
			// 其中把包括：BSSID、SSID、capabilities、frequency、level
			scanInfoStringBuffer.append(wifiList.get(i)
					.toString());
			scanInfoStringBuffer.append("\n");
		}
		return scanInfoStringBuffer;
	}

	/**
	 * Posts under NOTIFICATION_ID, which cancelNotify removes.
	 */
	public void notifyStartAgent(CharSequence tickerText, CharSequence contentText) {
		notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher_micro)
				.setTicker(tickerText).setContentText(contentText).build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	public void openWifi() {

		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}
	
	/**
	 * Sends the broadcast to the settings widget and returns true once it is sent; a cancelled
	 * PendingIntent is logged and gives false.
	 */
	public boolean operatorGPS() {
		boolean isNoErro = false;
		Intent gpsIntent = new Intent();
		gpsIntent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
		gpsIntent.setData(Uri.parse("custom:3"));

		try {
			PendingIntent.getBroadcast(context, 0, gpsIntent, 0).send();
			isNoErro = true;
		} catch (PendingIntent.CanceledException e) {
			Log.e(TAG, e.getMessage());
		}
		return isNoErro;

	}
	
	/**
	 * Recycles the background bitmap and asks for garbage collection; the view must not be drawn
	 * with that background afterwards, since a recycled bitmap cannot be drawn.
	 */
	public void recycleBitmap(View view)
	{
		Log.d(TAG, "recycleBitmap");
		if(view != null)
		{
			try
			{
				Drawable d = view.getBackground();
				if(d != null && d instanceof BitmapDrawable)
				{
					Bitmap b = ((BitmapDrawable)d).getBitmap();
					if(b != null)
					{
						b.recycle();
						System.gc();
					}
				}
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as the View overload but for the image drawable, and runtime exceptions are not caught
	 * here.
	 */
	public void recycleBitmap(ImageView iv)
	{
		if(iv != null)
		{
			Drawable d = iv.getDrawable();
			if(d != null && d instanceof BitmapDrawable)
			{
				Bitmap b = ((BitmapDrawable)d).getBitmap();
				if(b != null)
				{
					b.recycle();
					System.gc();
				}
			}
		}
	}
	
	/**
	 * Releases only when held, so extra calls do nothing; wifiLock must exist.
	 */
	public void releaseWifiLock() {
		if (wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	/**
	 * Available RAM comes from ActivityManager and total RAM from the first /proc/meminfo line in
	 * kB; nothing changes when activityManager is null.
	 */
	public void getRam() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		if (activityManager != null) {
			activityManager.getMemoryInfo(info);
			availableRam = info.availMem;

			try {
				FileReader fileReader = new FileReader("/proc/meminfo");
				BufferedReader bufferedReader = new BufferedReader(
						fileReader, 8192);
				// For a first line "MemTotal: 2048000 kB" token 1 is 2048000, giving 2048000*1024
				// bytes.
				totalRam = Integer
						.valueOf(bufferedReader.readLine().split(
								"\\s+")[1]) * 1024L;
				bufferedReader.close();
			} catch (IOException e) {
				Log.e(TAG, "getRam():get the total Ram faild");
			}
			// Long division gives a whole percent: 4 GB total with 1 GB free gives 75.
			ramUsed = ((totalRam - availableRam) * 100) / (totalRam);
		}
	}

	public void sendBroadcast(Intent intent) {
		context.sendBroadcast(intent);
	}
	
	public void setBatterLevel(int batterLevel) {
		this.batterLevel = batterLevel;
	}
	
	/**
	 * Starts su, sends "exit" and counts an exit code of 0 as root access; if su cannot start, the
	 * exception returns false.
	 */
	public boolean getRoot()
	{
        Process mProcess = null;
        DataOutputStream mOS = null;
        try
        {
            mProcess = Runtime.getRuntime().exec("su");
            mOS = new DataOutputStream(mProcess.getOutputStream());
            String command = "exit";
            mOS.writeBytes(command + "\n");
            mOS.flush();
            
            boolean bRet = (mProcess.waitFor() == 0);
            if(bRet)
            {
                bRoot = true;                
            }
        }
        catch (Exception e)
        {
            Log.e(TAG,"Unexpected error - Here is what I know: "+e.getMessage());
            return false;
        }
        finally
        {
            try
            {
                if (mOS != null)
                {
                    mOS.close();
                }
                mProcess.destroy();
            }
            catch (Exception e)
            {
            }
        }
        return bRoot;
	}
	/**
	 * The flag is inverted from what the name suggests: true releases a held lock and false
	 * acquires it; the partial wake lock is created on first use.
	 */
	public void setWakeUpLock(boolean shouldRelease) {
		if (wakeLock == null) {
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SystemManager.TAG);
		}
		if (shouldRelease) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		} else {
			wakeLock.acquire();
		}
	}

	/**
	 * Starts a 365-day countdown (31536000000 ms) that ticks every 120000 ms, that is every two
	 * minutes, and each tick re-enables location and refreshes the proxy fields.
	 */
	public void startGetLocation()
	{
		AgentLocationManager.getInstance().enableLocation();
		if(getLocationTimer == null)
		{
			getLocationTimer = new CountDownTimer(31536000000L, 120000) {

				@Override
				public void onFinish() {
					// Only reached if the year runs out; cancel stops the timer, but
					// getLocationTimer still refers to it, so a later startGetLocation will not
					// create a new one.
					this.cancel();
				}

				@Override
				public void onTick(long millisUntilFinished) {
					upgradeLocation();
					upgradeApnInfo();
				}
			};
	
			getLocationTimer.start();
		}
	}
	/**
	 * startScan only requests a scan, so getScanResults returns what the platform holds at this
	 * moment, which may be from an earlier scan.
	 */
	public void startScanWifi(){
		wifiManager.startScan();
		wifiList = wifiManager.getScanResults();
		wifiConfigurations = wifiManager.getConfiguredNetworks();
	}
	/**
	 * Cancels and clears the timer so the next startGetLocation creates a fresh one, and turns
	 * location updates off.
	 */
	public void stopGetLocation()
	{
		if(getLocationTimer != null)getLocationTimer.cancel();
        AgentLocationManager.getInstance().disableLocation();
		getLocationTimer = null;
	}

    /**
     * Switches mobile data through the same private service method reflection as
     * getMobileDataStatus; reflection failures are logged and the switch stays as it was.
     */
    public void toggleMobileData(Context context, boolean enabled) {

        ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmClass=cm.getClass();

        try {
            Class managerClass = Class.forName(cmClass.getName());
            Field mService = managerClass.getDeclaredField("mService");
            mService.setAccessible(true);
            Object service = mService.get(cm);
            
            Class serviceClass = Class.forName(service.getClass().getName());
            Method setMobileDataEnable = serviceClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnable.setAccessible(true);

            setMobileDataEnable.invoke(service, enabled);
            
        } catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
    }
	/**
	 * needGateway is true exactly when the system has a default proxy host, and the port is copied
	 * alongside it.
	 */
	public void upgradeApnInfo()
	{
		this.needGateway = (Proxy.getDefaultHost() != null);
		this.apnHost = Proxy.getDefaultHost();
		this.apnPort = Proxy.getDefaultPort();
	}
	
	/**
	 * Re-enables location on the shared manager; startGetLocation's timer calls this on every
	 * tick.
	 */
	public void upgradeLocation()
	{
		agentLocationManager.enableLocation();
	}

	/**
	 * Stores the raw "level" extra of each battery broadcast, 0 when it is missing, without
	 * scaling it by the "scale" extra.
	 */
	public class BatteryInfo extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = intent.getIntExtra("level", 0);
				SystemManager.this.setBatterLevel(level);
			}
		}
	}

	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onDataConnectionStateChanged(int state, int networkType) {
			super.onDataConnectionStateChanged(state, networkType);

			// States not matched here only reach the super call; state value 4 additionally sets
			// Netraffic.mDataConChanged.
			switch (state) {
			case TelephonyManager.DATA_DISCONNECTED:
                // The check only changes which log line is written.
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) { 
                    Log.w(TAG, "use wi-fi connected, mobile network data disconnected.");
                    } else {
                        Log.e(TAG, "mobile network data disconnected. AgentSession doRegister.");
                                   }
				break;
			case TelephonyManager.DATA_CONNECTING:
				Log.i(TAG, "mobile network data connecting...");
				break;
			case TelephonyManager.DATA_CONNECTED:
				Log.i(TAG, "mobile network data connected.");
				break;
			case 4:
				Log.i(TAG, "mobile network data dormant.");
				Netraffic.mDataConChanged = true;
				break;
			}
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			// Passes the platform's text form and GSM flag to signalStrengthUtil, which parses the
			// values read by getDbm, getLevel, getLteDbm and the other accessors.
			boolean isGsm = signalStrength.isGsm();
			SystemManager.this.signalStrengthUtil
					.fromString(signalStrength.toString(), isGsm);

		}

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            int netServiceState = serviceState.getState();
            Log.i(TAG, "onServiceStateChanged:" + netServiceState + " mNetServiceState:"
                    + SystemManager.mNetServiceState);
            // Power-off and out-of-service both mark the service offline and raise
            // Netraffic.mGsmServiceChanged; states not matched by these three checks leave
            // mNetServiceState unchanged.
            if (netServiceState == ServiceState.STATE_POWER_OFF
                    || netServiceState == ServiceState.STATE_OUT_OF_SERVICE) {
                Log.e(TAG, "ServiceState.STATE_OUT_OF_SERVICE");
                //在这里要设置标识，让Netraffic来获取。
                Netraffic.mGsmServiceChanged = true;
                SystemManager.mNetServiceState = SystemManager.NETSERVICE_STATE_OUTLINE;
            }
            if (netServiceState == ServiceState.STATE_IN_SERVICE) {
                Log.e(TAG, "ServiceState.STATE_IN_SERVICE");
                SystemManager.mNetServiceState = SystemManager.NETSERVICE_STATE_ACTIVE;
            }
            if (netServiceState == ServiceState.STATE_EMERGENCY_ONLY) {
                Log.e(TAG, "ServiceState.STATE_EMERGENCY_ONLY");
                SystemManager.mNetServiceState = SystemManager.NETSERVICE_STATE_ATTACH;
            }
        }

	}
	


}
