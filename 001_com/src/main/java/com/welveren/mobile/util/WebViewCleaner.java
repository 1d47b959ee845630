/*
 * Clears the app's WebView cookies and stored data, choosing the calls by API level. From KitKat
 * on it removes all cookies and deletes the app_webview folder under the app's data directory.
 * Before KitKat it removes cookies inside a CookieSyncManager sync, deletes the WebView databases
 * and removes the webviewCacheChromium cache folder. The application context is held through a
 * SoftReference.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.welveren.gmcchh.GmcchhApplication;

import java.io.File;
import java.lang.ref.SoftReference;

public class WebViewCleaner {

    private static SoftReference<Context> appContext = new SoftReference<Context>(
            GmcchhApplication.getAppContext());

    /**
     * 清理WebView与Cookies信息
     */
    public static void clearWebViewData() {

        Context context = appContext.get();
        CookieManager cookieManager = CookieManager.getInstance();
        // If the soft reference has been cleared, nothing is cleaned.
        if (context == null ||
                cookieManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With a null callback, the result of the removal is not reported back.
                cookieManager.removeAllCookies(null);
            } else {
                cookieManager.removeAllCookie();
            }

            String packageName = context.getPackageName();
            // The path is built from the package name under /data/data rather than read from the
            // context.
            File appDataDirectory = new File("/data/data/" + packageName + "/app_webview");
            if (appDataDirectory.exists()) {
                CacheFileUtil.deleteRecursively(appDataDirectory, true);
            }
        } else {
            // Sync starts before the cookie and database removals and stops after them.
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            syncManager.startSync();
            cookieManager.removeAllCookie();
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            context.deleteDatabase("webviewCookiesChromium.db");
            context.deleteDatabase("webviewCookiesChromiumPrivate.db");
            syncManager.stopSync();

            File appCacheDirectory = new File(context.getCacheDir().getAbsolutePath() + "/webviewCacheChromium");
            if (appCacheDirectory.exists()) {
                CacheFileUtil.deleteRecursively(appCacheDirectory, false);
            }
        }
    }

}
