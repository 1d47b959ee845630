/*
 * Network helpers for a shared Wi-Fi lock, the Wi-Fi MAC address, and whether the active network
 * is Wi-Fi. wifiLock is public static state assigned elsewhere, and releaseWifiLock clears it only
 * after releasing a lock that is held.
 */
package com.cmcc.aoe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtil {

    public static WifiManager.WifiLock wifiLock;

    /**
     * A lock that exists but is not held stays in wifiLock unchanged, and if release throws, the
     * field also keeps the lock.
     */
    public static void releaseWifiLock() {
        if (wifiLock != null) {
            Log.d("WifiUtil", "release wifi lock");
            if (wifiLock.isHeld()) {
                try {
                    wifiLock.release();
                    wifiLock = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the Wi-Fi service or its connection info is unavailable.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        return info != null ? info.getMacAddress() : null;
    }

    /**
     * Compares the type name with "WIFI" exactly, so any other connected type, such as mobile,
     * returns false.
     */
    public static boolean isWifiConnected(final Context context) {
        final NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isConnected()) {
            final String networkTypeName = networkInfo.getTypeName();
            return networkTypeName.equals("WIFI");
        }
        return false;
    }

    /**
     * Catches Throwable, so a missing service or a permission failure yields null instead of
     * propagating.
     */
    private static NetworkInfo getActiveNetworkInfo(final Context context) {
        NetworkInfo networkInfo = null;
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService("connectivity");
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable t) {
            Log.e("WifiUtil", "During getNetworkInfo exception occur: "
                    + t.getLocalizedMessage());
        }
        return networkInfo;
    }
}
