package com.welveren.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen's overlay check: an app other than this one or the system's in front gets a warning. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundAppMonitorTest {

    static void install(Context app, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void anAppWhoseNameHoldsTheAppsWordIsWarnedAbout() {
        Context app = RuntimeEnvironment.getApplication();
        install(app, "com.example.gmcchh.helper", 0);
        install(app, "com.android.settings", ApplicationInfo.FLAG_SYSTEM);
        ForegroundAppMonitor monitor = new ForegroundAppMonitor(app);

        monitor.warnIfOverlaid(app.getPackageName());
        monitor.warnIfOverlaid("com.android.settings");
        assertNull(ShadowToast.getTextOfLatestToast());

        monitor.warnIfOverlaid("com.example.gmcchh.helper");
        assertEquals("您的登录界面被覆盖，请确认登录环境是否安全", ShadowToast.getTextOfLatestToast());
    }
}
