// Stand-in for the Alipay share SDK: no Alipay client is installed here unless a test sets zfbInstalled; sent requests are kept in sentRequests; an answer comes back only in an intent a test builds.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class APAPIFactory {

    /** Intent extra of an answer: its error code. */
    public static final String EXTRA_ERR_CODE = "_alipay_resp_errcode";

    public static boolean zfbInstalled;
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                return zfbInstalled;
            }

            @Override
            public boolean isZFBSupportAPI() {
                return zfbInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!zfbInstalled) {
                    return false;
                }
                sentRequests.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendMessageToZFB.Resp resp = new SendMessageToZFB.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
