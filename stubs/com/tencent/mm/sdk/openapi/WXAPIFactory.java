// Stand-in for the WeChat SDK (old com.tencent.mm.sdk): no WeChat is installed here unless a test sets wxAppSupportAPI; sent requests are kept in sentRequests; an answer (share or pay) comes only in an intent a test builds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** Intent extras of an answer: the command type and the error code. */
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    /** API level of the installed WeChat; 0 means not installed. */
    public static int wxAppSupportAPI;
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return wxAppSupportAPI > 0;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return wxAppSupportAPI > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                return wxAppSupportAPI;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                sentRequests.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
                BaseResp resp = type == SendMessageToWX.COMMAND_SENDMESSAGE_TO_WX ? new SendMessageToWX.Resp()
                        : type == PayReq.COMMAND_PAY_BY_WX ? new PayResp() : null;
                if (resp == null) {
                    return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
