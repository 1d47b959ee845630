/*
 * Static helpers that locate, describe and start the shared background service across installed
 * apps, read this app's manifest metadata, and collect device and network details. Discovery goes
 * through queryAoeServices, which asks the package manager for every service answering the
 * register action. buildServiceInfoList turns each match into an AoeServiceInfo, and
 * refreshServices saves that list to AoeServiceRegistry, which getServiceIcon and
 * getRunningHighAoeService later read. Metadata ids are cut out as the text after the first "(" up
 * to, but not including, the last character. Running-service checks use ActivityManager to decide
 * whether to start the local service or a bind helper.
 */
package com.cmcc.aoe.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcc.aoe.AoeService;
import com.cmcc.aoe.BindAoeService;
import com.cmcc.aoe.common.AoeConstants;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.db.AoeServiceInfo;
import com.cmcc.aoe.db.AoeServiceRegistry;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static members; formatCache and lock are the only mutable shared state.
 */
public final class AoeServiceUtil {

    //启动Service
    public static void startServiceComponent(Context context, String packageName, String serviceName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, serviceName);
        startServiceWithIntent(context, intent, packageName);
    }

    /**
     * Sets the intent's package and then its component to the AoeService class in that package,
     * replacing any component already set. Returns true only when startService returned without
     * throwing. An empty package skips the start and returns false. A null intent is replaced with
     * a new one.
     */
    private static boolean startServiceWithIntent(Context context, Intent intent, String packageName) {
        if (intent == null) {
            intent = new Intent();
        }

        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        Log.d("Util", "startService packageName=" + packageName);
        boolean startSucc = false;
        try {
            if (!TextUtils.isEmpty(packageName)) {
                intent.setClassName(packageName, AoeService.class.getName());
                context.startService(intent);
                startSucc = true;
            }
        } catch (Exception e) {
            Log.e("Util", "START SERVICE E: " + e);
        }
        return startSucc;
    }

    //通过保活逻辑以service方式发送action
    public static void wakeUpService(Context context, String action) {
        // Passes type "service" so that, when this app hosts the running service, the action
        // arrives through startService rather than a broadcast.
        sendActionFromKeepAlive(context, action, "service");
    }

    /**
     * Falls back to "wifi" both when no network is active and when the extra info is null, so
     * callers cannot tell these two cases apart.
     */
    public static String getNetworkExtraInfo(Context context) {
        String infoname = "";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();

        if (activeInfo == null) {
            return "wifi";
        } else {
            infoname = activeInfo.getExtraInfo();
            if (infoname == null) {
                infoname = "wifi";
            }
        }
        return infoname;
    }

    //获取包名
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    //获取appid
    public static String getAppId(Context context) {
        // Keeps the text between the first "(" and the final character of appid_with_aoe;
        // "app(12345)" gives start 4 and end 9, so "12345". A missing metadata bundle or key
        // throws inside the try, so null is returned.
        String appid = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString("appid_with_aoe");
            // Without a "(" the start index becomes 0, so only the last character is dropped;
            // "abc" gives "ab".
            appid = value.substring(value.indexOf("(") + 1, value.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appid;
    }

    //获取Callaback
    public static String getAoiCallback(Context context) {
        // Returns the raw aoicallback metadata string, or null when the key is absent or the
        // lookup throws, for example when the app has no metadata bundle.
        String callbackClass = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            callbackClass = appInfo.metaData.getString("aoicallback");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callbackClass;
    }

    //获取第二个回调
    public static String getAoiSecondCallback(Context context) {
        // Same lookup as getAoiCallback but for the aoi_second_callback key; null on absence or
        // failure.
        String callbackClass = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            callbackClass = appInfo.metaData.getString("aoi_second_callback");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callbackClass;
    }

    public static String getAoeNetworkState(Context context) {
        // Returns the aoe_network_state metadata string unchanged, or null when it is absent or
        // the lookup throws.
        String networkState = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            networkState = appInfo.metaData.getString("aoe_network_state");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkState;
    }

    public static AoeServiceInfo getAoeServiceInfo(Context context, String packageName) {
        // The result stays null unless the package's metadata has appid_with_aoe. It is also null
        // on any exception, for example when no register service resolves in that package and
        // first is null.
        AoeServiceInfo aoeServiceInfo = null;
        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String appid_with_aoe = appInfo.metaData.getString("appid_with_aoe");
            if (appid_with_aoe != null) {
                Intent registerIntent = new Intent("com.cmcc.aoe.AOEService.Register");
                registerIntent.setPackage(packageName);//获取SDK的Register
                ResolveInfo first = pm.resolveService(registerIntent, PackageManager.GET_META_DATA);
                String aoeAppId = appid_with_aoe.substring(appid_with_aoe.indexOf("(") + 1, appid_with_aoe.length() - 1);

                // The declared service_version is read in its own try, so a missing service
                // metadata bundle only loses this fallback instead of aborting the whole lookup.
                Object declaredVersion = null;
                try {
                    declaredVersion = first.serviceInfo.metaData.get("service_version");
                } catch (Exception e) {
                }

                // The version comes first from the AoeVer class inside the other APK; the declared
                // metadata and then "1.0.0" are only fallbacks.
                String version = AoeServiceUtil
                        .getServiceVersion(context, first.serviceInfo);

                if (version == null) {
                    version = declaredVersion == null ? "1.0.0" : String.valueOf(declaredVersion);
                }

                String serviceName = first.serviceInfo.name;
                // The APK file's modification time in milliseconds, stored as a decimal string.
                String lastModified = String.valueOf(getApkLastModified(appInfo));
                aoeServiceInfo = new AoeServiceInfo();
                aoeServiceInfo.appId = aoeAppId;
                aoeServiceInfo.version = version;
                aoeServiceInfo.packageName = packageName;
                aoeServiceInfo.serviceName = serviceName;
                aoeServiceInfo.lastModified = lastModified;
            }
        } catch (Exception e) {
        }
        return aoeServiceInfo;
    }

    /**
     * Returns the package of the first register service whose extracted appid_with_aoe equals
     * appId, or null when none match. Entries without application metadata are skipped, and a
     * missing key counts as an empty id. appId must be non-null once any entry with metadata is
     * reached.
     */
    public static String findPackageByAppId(Context context, String appId) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentServices(new Intent(
                "com.cmcc.aoe.AOEService.Register"), PackageManager.GET_META_DATA);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).serviceInfo != null) {
                if (list.get(i).serviceInfo.applicationInfo != null
                        && list.get(i).serviceInfo.applicationInfo.metaData != null) {

                    String serviceAppId = "";
                    String packageName = "";

                    Bundle bundle = list.get(i).serviceInfo.applicationInfo.metaData;

                    serviceAppId = bundle
                            .getString("appid_with_aoe") == null ? "" : bundle
                            .getString("appid_with_aoe")
                            .substring(bundle.getString("appid_with_aoe").indexOf("(") + 1,
                                    bundle.getString("appid_with_aoe").length() - 1);

                    packageName = list
                            .get(i)
                            .serviceInfo.applicationInfo.packageName;

                    if (appId.equals(serviceAppId))
                        return packageName;
                }
            }
        }
        return null;
    }

    public static String getSdkVersion() {
        return AoeConstants.sdkVersion;
    }


    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Returns the telephony device id, or an empty string when there is no TelephonyManager, no
     * id, or the call throws, for example without phone-state permission.
     */
    public static String getDeviceId(Context context) {


        String imei = "";

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null && tm.getDeviceId() != null) {
                imei = tm.getDeviceId();
                if (imei == null) {
                    imei = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * Sends data as a binary SMS to the number stored by AoiPushSetting, or to a fixed fallback
     * number when none is stored. It throws a bare Exception before sending when the network
     * operator code is null or does not start with "460". Send failures are rethrown the same way,
     * so callers learn only success or failure.
     */
    public static void sendSmsToGateway(Context context, String data) throws Exception {
        String smsNumber = AoiPushSetting.readDnsSMS(context);

        if (smsNumber == null) {
            smsNumber = "10650000";
        }
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getNetworkOperator() == null || !manager.getNetworkOperator().startsWith("460")) {
            throw new Exception();
        }

        SmsManager smsManager = SmsManager.getDefault();
        try {
            // Port 0 and null sent and delivery intents mean no delivery callback. The payload is
            // the string's bytes in the platform default charset.
            smsManager.sendDataMessage(smsNumber, null, (short) 0, data.getBytes(),
                    null, null);
            Log.showTestInfo("SmsUtil", "sendDataMessage:" + data);
        } catch (Exception e) {
            throw new Exception();
        }

        Log.showTestInfo("Util", "Send  to Number is:" + smsNumber);
        Log.showTestInfo("Util", "Send  SMS to SMS Gateway:" + data);
    }

    public static String getSecondAppIds(Context context) {
        // Appends the extracted appid_with_aoe_second of each registered app, each followed by a
        // comma, for example "11,22,"; no matches give an empty string. An app is included only
        // when its raw second id differs from its raw appid_with_aoe.
        String secondAppIds = "";
        String appId = "";
        String secondAppId = "";

        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentServices(new Intent("com.cmcc.aoe.AOEService.Register"),
                        PackageManager.GET_META_DATA);

        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = list.get(i).serviceInfo.applicationInfo.metaData;
            if (bundle == null) {
                continue;
            }

            secondAppId = bundle
                    .getString("appid_with_aoe_second");

            appId = bundle
                    .getString("appid_with_aoe");

            if (secondAppId != null && !secondAppId.equals(appId)) {
                secondAppIds += secondAppId.substring(secondAppId.indexOf("(") + 1, secondAppId.length() - 1) + ",";
            }
        }
        return secondAppIds;
    }

    public static String findPrimaryAppId(String secondId, Context context) {
        // Returns the extracted appid_with_aoe of the first app whose extracted
        // appid_with_aoe_second equals secondId, or null when nothing matches. The loop stops at
        // the first match even if that app lacks the primary key, so null is returned in that case
        // too.
        String primaryAppId = null;
        String secondAppId = "";

        List<ResolveInfo> services = queryAoeServices(context);

        for (int i = 0; i < services.size(); i++) {
            Bundle bundle = services.get(i).serviceInfo.applicationInfo.metaData;
            if (bundle == null) {
                continue;
            }

            secondAppId = bundle
                    .getString("appid_with_aoe_second");


            if (secondAppId == null || !secondId.equals(secondAppId.substring(secondAppId.indexOf("(") + 1, secondAppId.length() - 1))) {
                continue;
            }

            primaryAppId = bundle
                    .getString("appid_with_aoe");

            if (primaryAppId != null) {
                primaryAppId = primaryAppId.substring(primaryAppId.indexOf("(") + 1, primaryAppId.length() - 1);
            }
            break;

        }
        return primaryAppId;
    }

    /**
     * A failed package-manager query yields an empty list instead of an exception, so callers
     * iterate without a null check.
     */
    private static List queryAoeServices(Context context) {
        List<ResolveInfo> services = new ArrayList<ResolveInfo>();

        try {
            PackageManager pm = context.getPackageManager();
            services = pm
                    .queryIntentServices(new Intent("com.cmcc.aoe.AOEService.Register"),
                            PackageManager.GET_META_DATA);
        } catch (Exception e) {
        }

        return services;
    }

    /**
     * Rescans installed services and stores them in the registry. The method is synchronized so
     * concurrent refreshes do not interleave their saves. getInstance is called for its side
     * effect before the static save, and its return value is unused.
     */
    public static synchronized void refreshServices(Context context) {
        List<AoeServiceInfo> saInfos = buildServiceInfoList(context);
        AoeServiceRegistry.getInstance(context);
        AoeServiceRegistry.saveServices(saInfos);
    }

    /**
     * Produces one AoeServiceInfo per resolved register service that has application metadata. A
     * missing appid_with_aoe becomes an empty appId instead of skipping the entry.
     */
    public static List buildServiceInfoList(Context context) {
        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> aoeServices = queryAoeServices(context);

        List<AoeServiceInfo> saInfos = new LinkedList<AoeServiceInfo>();
        for (ResolveInfo resolveInfo : aoeServices) {

            if (resolveInfo == null || resolveInfo.serviceInfo == null
                    || resolveInfo.serviceInfo.applicationInfo == null
                    || resolveInfo.serviceInfo.applicationInfo.metaData == null) {
                continue;
            }

            AoeServiceInfo serviceInfo = new AoeServiceInfo();

            Bundle bundle = resolveInfo.serviceInfo.applicationInfo.metaData;

            serviceInfo.appId = bundle
                    .getString("appid_with_aoe") == null ? ""
                    : bundle
                    .getString("appid_with_aoe")
                    .substring(bundle.getString("appid_with_aoe").indexOf("(") + 1,
                            bundle.getString("appid_with_aoe").length() - 1);

            serviceInfo.packageName = resolveInfo.serviceInfo.packageName;
            // If the package cannot be found between the query and this lookup, lastModified falls
            // back to the current time.
            try {
                serviceInfo.lastModified = String.valueOf(AoeServiceUtil
                        .getApkLastModified(pm
                                .getApplicationInfo(serviceInfo.packageName,
                                        PackageManager.GET_META_DATA)));
            } catch (PackageManager.NameNotFoundException e) {
                serviceInfo.lastModified = String.valueOf(System.currentTimeMillis());
            }
            serviceInfo.serviceName = resolveInfo.serviceInfo.name;

            String version = AoeServiceUtil
                    .getServiceVersion(context, resolveInfo.serviceInfo);

            // Unlike getAoeServiceInfo, an empty version string also falls back to the declared
            // metadata here, and then to "1.0.0".
            if (TextUtils.isEmpty(version)) {
                Object declaredVersion = resolveInfo.serviceInfo.metaData == null ? null
                        : resolveInfo.serviceInfo.metaData.get("service_version");
                version = declaredVersion == null ? "1.0.0" : String.valueOf(declaredVersion);
            }

            serviceInfo.version = version;
            saInfos.add(serviceInfo);
        }

        return saInfos;
    }

    //从服务所在APK加载AoeVer类并读取其Version字段
    private static String getServiceVersion(Context context, ServiceInfo info) {
        String version = null;
        try {

            if (context.getPackageManager().checkSignatures(context.getPackageName(),
                    info.packageName) != PackageManager.SIGNATURE_MATCH) {
                return version;
            }
            String dexPath = info.applicationInfo.sourceDir;
            String dexOutputDir = context.getApplicationInfo().dataDir;
            ClassLoader loader = new PathClassLoader(dexPath, dexOutputDir,
                    info.getClass().getClassLoader());

            Class<?> classVer = loader.loadClass("com.cmcc.aoe.AoeVer");
            Object ver = classVer.newInstance();
            Field field = classVer.getDeclaredField("Version");
            field.setAccessible(true);

            version = "" + field.get(ver);
            Log.d("Util", "loadClass ok");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * True when any running service has the AoeService class name, whichever package hosts it.
     */
    public static boolean isAoeServiceRunning(Context context) {
        String runningPackage = AoeServiceUtil.getRunningAoePackage(context);
        if (TextUtils.isEmpty(runningPackage)) {
            return false;
        } else {
            return true;
        }
    }

    public static String getTimeoutTimestamp() {
        // Returns now plus 30000 ms as a decimal string; a clock reading of 1000 gives "31000".
        long timeout = 30000L;
        long timestamp = System.currentTimeMillis() + timeout;
        return String.valueOf(timestamp);
    }

    public static String getNowTimestamp() {
        long timestamp = System.currentTimeMillis();
        return String.valueOf(timestamp);
    }

    private static long getApkLastModified(ApplicationInfo info) {
        // File.lastModified returns 0 when the APK path cannot be read.
        String apkPath = info.sourceDir;
        return new File(apkPath).lastModified();
    }

    /**
     * Returns 0 when the registry has no service for appId, -1 when its package cannot be looked
     * up, and otherwise the package's icon resource id. That id can itself be 0 if the app
     * declares no icon.
     */
    public static int getServiceIcon(Context context, String appId) {
        int iconId = 0;
        AoeServiceRegistry registry = AoeServiceRegistry
                .getInstance(context);
        AoeServiceInfo info = registry.findService(appId);
        if (info != null) {
            String packageName = info.packageName;
            PackageManager pm = context.getPackageManager();
            try {
                // GET_UNINSTALLED_PACKAGES lets the lookup still find a package that was
                // uninstalled while its data was kept.
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                iconId = appInfo.icon;
            } catch (Exception ex) {
                ex.printStackTrace();
                iconId = -1;
            }
        } else {
            iconId = 0;
        }
        return iconId;
    }

    /**
     * Checks whether this app's own package holds the permission; any exception counts as not
     * granted.
     */
    static boolean hasPermission(Context context, String permission) {
        try {
            return context.getPackageManager().checkPermission(permission,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Guards only the creation of new entries in formatCache.
     */
    private static final Object lock = new Object();
    /**
     * Maps each pattern string to a DateFormatThreadLocal, so every thread gets its own
     * SimpleDateFormat per pattern.
     */
    private static final HashMap formatCache = new HashMap();

    /**
     * The map is read first without the lock, then read again under the lock, so a ThreadLocal is
     * created and stored only when the pattern is still missing.
     */
    private static SimpleDateFormat getDateFormat(final String pattern) {
        ThreadLocal format = (ThreadLocal) formatCache.get(pattern);
        if (format == null) {
            synchronized (lock) {
                format = (ThreadLocal) formatCache.get(pattern);
                if (format == null) {
                    format = new DateFormatThreadLocal(pattern);
                    formatCache.put(pattern, format);
                }
            }
        }
        return (SimpleDateFormat) format.get();
    }

    /**
     * Formats with the calling thread's own SimpleDateFormat for this pattern, so no formatter
     * instance is shared between threads.
     */
    public static String formatDate(final Date date, final String pattern) {
        return getDateFormat(pattern).format(date);
    }

    /**
     * Searches up to 100 running services for an AoeService with nonzero flags and returns its
     * package. When none is found, it refreshes the registry and starts AoeService in the first
     * registered package. It returns that package if the start did not throw, and this app's
     * package if it did. With an empty registry it returns an empty string. When a service is
     * found, the registry is still refreshed.
     */
    public static String getRunningHighAoeService(Context context) {
        String aoePack = "";
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals("com.cmcc.aoe.AoeService")
                    && info.flags != 0) {
                aoePack = info.service.getPackageName();
                Log.d("Util", "getAndStartHighAoeService packageName=" + aoePack);
                break;
            }
        }

        boolean startSucc = false;
        if (TextUtils.isEmpty(aoePack)) {
            // The refresh must run before the registry is read, so that the first entry reflects
            // the apps currently installed.
            refreshServices(context);
            //只能从refresh里面拿
            AoeServiceRegistry aoeRegistry = AoeServiceRegistry.getInstance(context);
            List<AoeServiceInfo> aoeServiceInfor = aoeRegistry.getServices();
            if (aoeServiceInfor.size() > 0) {
                AoeServiceInfo aoeInfor = aoeServiceInfor.get(0);
                startSucc = startServiceWithIntent(context, null, aoeInfor.packageName);
                if (startSucc) {
                    aoePack = aoeInfor.packageName;
                } else {
                    aoePack = context.getPackageName();
                }
            }
        } else {
            refreshServices(context);
        }
        return aoePack;
    }

    /**
     * Returns the package of the first of up to 200 running services whose class is AoeService, or
     * null when none is running.
     */
    public static String getRunningAoePackage(Context context) {
        String pack = null;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals("com.cmcc.aoe.AoeService")) {
                Log.e("Util", "getRunningServicePackage-->" + info.service.getPackageName());
                pack = info.service.getPackageName();
                break;
            }
        }
        return pack;
    }

    /**
     * If no AoeService is running anywhere, it starts BindAoeService locally and does not deliver
     * the action. If this app hosts the running service, type "service" delivers the action
     * through startService to AoeService. Other types send it as a broadcast, adding
     * REBIND=FORCE_APP_REBIND for the rebind action. When another package hosts the service,
     * nothing is sent. The return value is null in every case.
     */
    private static String sendActionFromKeepAlive(final Context context, final String action, final String type) {
        final String name = getRunningAoePackage(context);
        Log.showTestInfo("Util", "sendActionFromKeepAlive action:" + action + ",running name is " + name);
        try {
            if (TextUtils.isEmpty(name)) {
                Intent intent = new Intent(context, BindAoeService.class);
                context.startService(intent);
                Log.showTestInfo("Util", "sendActionFromKeepAlive start ");
            } else if (TextUtils.equals(name, context.getPackageName())) {
                Log.showTestInfo("Util", "sendActionFromKeepAlive start type is " + type);
                if (TextUtils.equals(type, "service")) {
                    try {
                        Intent intent = new Intent(context, AoeService.class);
                        intent.setAction(action);
                        context.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(action);
                        if (action.equals("com.aoe.action.WAKEUP_APP_REBIND")) {
                            Log.showTestInfo("Util", "Send ReBind Broadcast");
                            intent.putExtra("REBIND", "FORCE_APP_REBIND");
                        }
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.showTestInfo("Util", "sendActionFromKeepAlive start type is over ");
        return null;
    }
}
