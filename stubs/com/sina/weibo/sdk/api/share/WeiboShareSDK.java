// Stand-in for the Sina Weibo SDK: no Weibo client is installed here unless a test sets weiboInstalled; sent requests are kept in sentRequests; an answer comes back only in an intent a test builds.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {

    /** Intent extra of an answer: its error code. */
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    public static boolean weiboInstalled;
    public static final List<BaseRequest> sentRequests = new ArrayList<BaseRequest>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return weiboInstalled;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResponse(response);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                    WeiboAuthListener listener) {
                if (!weiboInstalled) {
                    listener.onWeiboException(new WeiboException("Weibo client not installed"));
                    return false;
                }
                sentRequests.add(request);
                return true;
            }
        };
    }
}
