/*
 * Reads a VersionUpdateBean from the "update_bean" extra, stores it on the activity and runs
 * checkUpdate on it.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveren.gmcchh.core.beans.VersionUpdateBean;

class VersionUpdateReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    VersionUpdateReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra stores null, replacing any earlier bean.
        activity.versionUpdateBean = (VersionUpdateBean) intent.getSerializableExtra("update_bean");
        activity.checkUpdate(activity.versionUpdateBean);
    }
}
