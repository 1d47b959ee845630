package com.welveren.gmcchh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chinaMobile.epaysdk.EpaySDK;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat pay's answer to the PayReq that the pay screen (CMEpayActivity) sent. The WeChat SDK finds this activity by
 * this exact class name under the wxapi package; the answer goes on to EpaySDK.handlerWPCallback, which hands it to
 * the pay screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No app id here, as on the pay screen, which registers the PayReq's own.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EpaySDK.handlerWPCallback(this, resp);
        finish();
    }
}
