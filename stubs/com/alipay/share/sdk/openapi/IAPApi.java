// Stand-in for the Alipay share SDK: the app's handle on the Alipay client.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {

    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands an answer the client sent back in the intent to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
