package com.telnonix.monitorservice;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that read device, SIM and system details from Build, TelephonyManager, system
 * properties and /proc.
 */
public class PhoneInfo {

    private static final String TAG = "PhoneInfo";
    private static final String UNKNOW = "unknow";
    private static final String UNAVAILABLE = "unavailable";

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBuildNumber() {
        // The fingerprint has the form BRAND/PRODUCT/DEVICE:RELEASE/ID/INCREMENTAL:TYPE/TAGS. The
        // result is ID followed by INCREMENTAL, e.g. "g/s/d:4.4/KK/123456:user/rel" gives
        // "KK123456".
        String fingerPrint = Build.FINGERPRINT;
        String[] fingerPrintList = fingerPrint.split("/");
        String buildNumber = "UNKNOWN";
        try {
            // A fingerprint with fewer than five "/" segments throws here and the method returns
            // "UNKNOWN".
            String[] fingerPrintLeft = fingerPrintList[4].split(":");
            if (fingerPrintList[3] != null && fingerPrintLeft[0] != null) {
                buildNumber = fingerPrintList[3] + fingerPrintLeft[0];
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return buildNumber;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.MANUFACTURER;
    }

    public static String getImeiBrand(Context context) {
        // String.valueOf makes a null IMEI appear as the text "null". Fields are tab-separated:
        // imei, brand, model.
        return (new StringBuilder(String.valueOf(getImei(context))))
                .append("\t").append(getBrand()).append("\t")
                .append(getModel()).toString();
    }

    synchronized public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager can return null here.
        return tm.getDeviceId();
    }

    public static String getImsi(Context context) {

        // Each source is tried only while the value so far is null or empty. Every reflective step
        // swallows its own failure and sets null, so the next source still runs.
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
            if (imsi == null || "".equals(imsi)) {
                // The SIM operator code is much shorter than a subscriber ID but is used when no
                // ID is available.
                imsi = tm.getSimOperator();
            }
            if (imsi == null || "".equals(imsi)) {
                imsi = tm.getSimSerialNumber();
            }
            // Argument for the reflective calls below: the int value 1.
            Class<?> paramTypes[] = new Class[1];
            paramTypes[0] = int.class;
            Object args[] = new Object[1];
            args[0] = Integer.valueOf(1);
            if (imsi == null || "".equals(imsi)) {
                try {
                    // Vendor-specific hidden method that takes an int argument; 1 is passed.
                    Method method = tm.getClass().getDeclaredMethod(
                            "getSubscriberIdGemini", paramTypes);
                    method.setAccessible(true);
                    imsi = (String) method.invoke(tm, args[0]);
                } catch (Exception ex) {
                    imsi = null;
                }

            }
            if (imsi == null || "".equals(imsi)) {
                try {
                    // Hidden PhoneFactory gives the service name for index 1, which is then used
                    // to get a second TelephonyManager.
                    Class<?> c = Class.forName("com.android.internal.telephony.PhoneFactory");
                    Method m = c.getMethod("getServiceName", String.class, int.class);
                    String serviceName = (String) m.invoke(c, Context.TELEPHONY_SERVICE, 1);
                    TelephonyManager secondManager = (TelephonyManager) context
                            .getSystemService(serviceName);
                    imsi = secondManager.getSubscriberId();
                } catch (Exception ex) {
                    imsi = null;
                }
            }
            	if(imsi == null || "".equals(imsi))
            	{	
	                try {
	                	
	                    // Hidden getSimSerialNumber(int) overload, called with 1.
	                    Method method = tm.getClass().getDeclaredMethod(
	                            "getSimSerialNumber", paramTypes);
	                    method.setAccessible(true);
	                    imsi = (String) method.invoke(tm, args[0]);
	                } catch (Exception ex) {
	                    imsi = null;
	                }
            	}
            if (imsi == null || "".equals(imsi)) {
                // Fixed fallback so callers never receive null or an empty string.
                imsi = "00000000000000";
            }
      
        	
        } catch (Exception ex) {
            // Any failure outside the inner blocks, such as a SecurityException, also yields the
            // fixed fallback.
            imsi = "00000000000000";
        }
        return imsi;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.DISPLAY;
    }

    public static String getBasebandVersion() {
        String version = UNKNOW;
        try {
            // SystemProperties is hidden, so it is reached by reflection. An unset property yields
            // "no message"; any reflection failure keeps "unknow".
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            @SuppressWarnings("rawtypes")
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            Object result = m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});
            version = (String) result;
        } catch (Exception e) {
        }
        // Newlines are stripped so the value stays on one line when joined into other text.
        if (version.contains("\n")) {
            version = version.replace("\n", "");
        }
        return version;
    }

    public static String getKernalVersion() {
        String kernelVersion = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/version"), 256);
            String info = bufferedReader.readLine();
            // Parses a line such as "Linux version 3.4.0-g1 (u@h) (gcc version 4.6 (GCC) ) #1 SMP
            // PREEMPT ..."; group 1 is "3.4.0-g1". A line that does not match returns
            // "unavailable".
            Pattern p = Pattern.compile("\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");
            Matcher m = p.matcher(info);
            if (m.matches() && m.groupCount() >= 4) {
                kernelVersion = new StringBuilder(m.group(1)).toString();
                return kernelVersion;
            } else {
                return UNAVAILABLE;
            }
        } catch (IOException e) {
            return UNAVAILABLE;
        } finally {
            // Runs for both the early returns and the IOException path.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isSimCardExit(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();

        // Only SIM_STATE_ABSENT counts as no SIM. Unknown, locked and not-ready states all return
        // true.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * Check if Sdcard exits
     *
     * @return Whether the sdcard exits or not
     */
    public static boolean isSDcardExit() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static int getAndroidSDKVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }
}
