/*
 * Works out the app's distribution channel string and reads meta-data values declared for the app
 * or its components. The channel comes first from an entry name inside the installed APK, which is
 * read through ZipFile. When no such entry is found or reading fails, it falls back to the
 * CHANNEL_NAME application meta-data value and then to a fixed default. The meta-data getters
 * query PackageManager with GET_META_DATA and let NameNotFoundException reach the caller.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    /**
     * 获取渠道信息
     */
    public static String getChannelName(Context context) {
        // Gives the same result as readChannelFromApk, reopening the APK on every call.
        return readChannelFromApk(context);
    }

    /**
     * 从apk中获取渠道信息
     */
    public static String readChannelFromApk(Context context) {
        String channel = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            // The APK at sourceDir is opened as a zip archive and scanned entry by entry. The
            // first entry whose name contains META-INF/channel_ wins, and the rest of its name is
            // the channel, so an entry named META-INF/channel_abc yields abc.
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("META-INF/channel_")) {
                    channel = entryName.replaceAll("META-INF/channel_", "");
                    break;
                }
            }
        } catch (IOException e) {
            // 读取失败时使用默认渠道
        } finally {
            // The archive is closed in finally whether or not scanning succeeded. An IOException
            // while opening or scanning leaves channel empty, so resolveChannel applies the
            // fallback.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resolveChannel(context, channel);
    }

    /**
     * A non-empty channel from the APK is returned unchanged. Otherwise the CHANNEL_NAME meta-data
     * value is used unless it is null, empty or still the literal ${CHANNEL_VALUE} text; in those
     * cases, or when the package cannot be found, the result is MRAZ_0000.
     */
    private static String resolveChannel(Context context, String channel) {
        if (TextUtils.isEmpty(channel)) {
            //apk中没有渠道文件时读取CHANNEL_NAME这个meta值，
            //如果获取不到，默认是“MRAZ_0000”
            try {
                String channelName = getAppMetaString(context, "CHANNEL_NAME");
                if (!TextUtils.isEmpty(channelName) && !TextUtils.equals(channelName, "${CHANNEL_VALUE}")) {
                    channel = channelName;
                } else {
                    channel = "MRAZ_0000";
                }
            } catch (PackageManager.NameNotFoundException e) {
                channel = "MRAZ_0000";
            }
        }
        return channel;
    }


    /**
     * Reads a string from the meta-data of the given activity's own manifest entry, found through
     * its ComponentName.
     */
    public static String getActivityMetaString(Activity activity, String name) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = activity.getPackageManager();
        ComponentName componentName = activity.getComponentName();
        ActivityInfo activityInfo = packageManager.getActivityInfo(
                componentName, PackageManager.GET_META_DATA);
        return activityInfo.metaData.getString(name);
    }

    public static String getAppMetaString(Context context, String name) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Returns null when the application declares no meta-data bundle, and resolveChannel
        // treats that as empty.
        return applicationInfo.metaData == null ? null : applicationInfo.metaData.getString(name);
    }

    /**
     * Does the same lookup as getAppMetaString but through GmcchhApplication.getAppContext(), so
     * no caller context is needed.
     */
    public static String getGlobalAppMetaString(String name) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = GmcchhApplication.getAppContext().getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(GmcchhApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
        return applicationInfo.metaData.getString(name);
    }

    public static boolean getAppMetaBoolean(Context context, String name) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Bundle.getBoolean returns false when the key is absent, so a missing flag reads as
        // false.
        return applicationInfo.metaData.getBoolean(name);
    }

    public static boolean getGlobalAppMetaBoolean(String name) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = GmcchhApplication.getAppContext().getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(GmcchhApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
        return applicationInfo.metaData.getBoolean(name);
    }

    /**
     * Builds the ComponentName from the context's package and the given service class, then reads
     * that service's meta-data string.
     */
    public static String getServiceMetaString(Context context, Class<? extends Service> clazz, String name) throws PackageManager.NameNotFoundException {
        ComponentName componentName = new ComponentName(context, clazz);
        PackageManager packageManager = context.getPackageManager();
        ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
        return serviceInfo.metaData.getString(name);
    }

    /**
     * Works like getServiceMetaString, but for a broadcast receiver's manifest entry.
     */
    public static String getReceiverMetaString(Context context, Class<? extends BroadcastReceiver> clazz, String name) throws PackageManager.NameNotFoundException {
        ComponentName componentName = new ComponentName(context, clazz);
        PackageManager packageManager = context.getPackageManager();
        ComponentInfo componentInfo = packageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        return componentInfo.metaData.getString(name);
    }
}
