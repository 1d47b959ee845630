package com.cmcc.aoe.sdk;

import android.content.Context;

/**
 * Push callbacks of an app: registration token, pushed (NOTI) and posted data results, state.
 * error_code 0 is success.
 */
public abstract class AoiCallback {
    public abstract void onInit(int error_code, String token);

    public abstract void onNotifyData(int error_code, byte[] data);

    public abstract void onPostData(int error_code, byte[] data);

    public abstract void onUnregister(int error_code);

    public abstract void setContext(Context context);

    public abstract void onState(int state);
}
