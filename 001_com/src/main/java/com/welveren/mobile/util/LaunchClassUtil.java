/*
 * Returns the class name of the activity that the package manager launches for this app.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class LaunchClassUtil {

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private LaunchClassUtil() throws InstantiationException {
        throw new InstantiationException("This class is not for instantiation");
    }

    /**
     * 获取应用程序的入口类名。
     *
     * @param mContext 程序上下文。
     */
    public static String getLaunchClassName(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(mContext.getPackageName());
        // The package needs a launcher activity; if it has none, getLaunchIntentForPackage returns
        // null.
        return launchIntent.getComponent().getClassName();
    }
}
