// Stand-in for the WeChat SDK (old com.tencent.mm.sdk): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** The API level of the installed WeChat, 0 when none is installed. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands an answer WeChat sent back in the intent to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
