// Stand-in for the Tencent Weibo SDK: sign-in through the Tencent Weibo client, which is never installed here.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

    private static OnAuthListener listener;

    public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    /** Tells the registered listener that no client is installed. */
    public static boolean auth(Context context, String extra) {
        if (listener != null) {
            listener.onWeiBoNotInstalled();
        }
        return false;
    }
}
