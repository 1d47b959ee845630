/*
 * Shows a toast describing the connection when a network change broadcast arrives. It reads the
 * wifi and mobile states from ConnectivityManager and picks one of three messages: mobile data
 * connected, no network, or wifi connected.
 */
package com.welveren.gmcchh.ui.home;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welveren.mobile.util.ToastUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    NetworkChangeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    // Only toasts while this app's task is in the foreground.
    @Override
    public void onReceive(Context context, Intent intent) {
        // getRunningTasks(1) returns the most recent task; the package of its top activity is
        // compared with this app's package.
        ActivityManager.RunningTaskInfo info = ((ActivityManager) activity.getSystemService("activity")).getRunningTasks(1).get(0);
        ComponentName componentName = info.topActivity;
        if (activity.getPackageName().equals(componentName.getPackageName())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State stateWifi = null;
            // getNetworkInfo returns null when the device lacks that network type, and the
            // matching state then stays null.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
                stateWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            NetworkInfo.State stateMobile = null;
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
                stateMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            // The checks run in order. Wifi down with mobile up gives the mobile-data message;
            // both down gives the no-network message.
            if (stateWifi != null && stateMobile != null && NetworkInfo.State.CONNECTED != stateWifi && NetworkInfo.State.CONNECTED == stateMobile) {
                ToastUtils.showToast(activity.getApplicationContext(), "已连接至移动数据网络");
            } else if (stateWifi != null && stateMobile != null && NetworkInfo.State.CONNECTED != stateWifi && NetworkInfo.State.CONNECTED != stateMobile) {
                ToastUtils.showToast(activity.getApplicationContext(), "请检查您的设备是否已联网");
            } else if (stateWifi != null && NetworkInfo.State.CONNECTED == stateWifi) {
                ToastUtils.showToast(activity.getApplicationContext(), "已连接至Wi-Fi网络");
            }
        }
    }
}
