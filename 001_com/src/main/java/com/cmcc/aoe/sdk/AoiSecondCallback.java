package com.cmcc.aoe.sdk;

import android.content.Context;

/**
 * Callback of a secondary app id (manifest meta-data aoi_second_callback).
 */
public abstract class AoiSecondCallback {
    public abstract void onInit(int error_code, String token);

    public abstract void onNotifyData(int error_code, byte[] data);

    public abstract void setContext(Context context);
}
