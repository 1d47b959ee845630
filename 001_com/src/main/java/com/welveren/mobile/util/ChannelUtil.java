/*
 * Reads the channel code from the "qudao" meta-data entry in the app's manifest application info.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class ChannelUtil {

    /**
     * 获取渠道号
     */
    public static String getChannelCode(Context ctx) {
        // This default is returned when the meta-data is absent or not a string, or when the
        // package lookup fails.
        String channelCode = "qudao";
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a missing key or a non-string value.
            String code = appInfo.metaData == null ? null : appInfo.metaData.getString("qudao");
            if (code != null) {
                channelCode = code;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelCode;
    }

}
