/*
 * Receives the limiter's decision after a response arrives: onSuccess sends the same request
 * again, while onFailure gets the response text and turns its result code into a callback outcome.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.HomeDynamicIconBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class HomeDynamicIconLoadCallback implements RepeatCallLimiter.RepeatCallback {
    final HomeDynamicIconResponseListener parent;

    HomeDynamicIconLoadCallback(HomeDynamicIconResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.loadHomeDynamicIcons(parent.forceRelogin, parent.userKey, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // result and desc are both required; a body missing either one goes to the
            // JSONException branch and reports the default message.
            String resultCode = object.getString("result");
            String message = object.getString("desc");

            if (TextUtils.equals("000", resultCode)) {
                // Even when the result is "000", a parse that returns null is reported as an
                // error.
                HomeDynamicIconBean dataList = parent.dao.parseHomeDynamicIcon(response);
                if (dataList != null) {
                    parent.callback.onSuccess(dataList);
                } else {
                    parent.callback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", resultCode)) {
                // A "010" result with relogin disabled fails at once. With relogin enabled, a
                // session check follows whose retry passes false, so one chain checks the session
                // at most once.
                if (!parent.forceRelogin) {
                    // 如果forceReLogin为false,不会再调登录了
                    parent.callback.onError(parent.errorBean);
                    return;
                }

                new LoginSessionDao().checkSession(new HomeDynamicIconReloginCallback(this));
            } else {
                // Any other code copies the server's desc and result into the shared ErrorBean
                // before reporting it.
                parent.errorBean.message = message;
                parent.errorBean.code = resultCode;
                parent.callback.onError(parent.errorBean);
            }
        } catch (JSONException e) {
            // 解析出错
            parent.callback.onError(parent.errorBean);
            return;
        }
    }
}
