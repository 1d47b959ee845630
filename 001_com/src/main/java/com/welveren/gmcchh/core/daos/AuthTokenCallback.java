/*
 * Interprets a loadEFun reply that the limiter hands back as a string, choosing the outcome from
 * its result field. On "000" the reply is parsed into an EFunBean, on "010" a session check and
 * one more load may follow, and any other code reports desc as the error message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.EFunBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务方法结果监听器
 */
class AuthTokenCallback implements RepeatCallLimiter.RepeatCallback {
    final AuthResponseListener listener;

    AuthTokenCallback(AuthResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.loadEFun(listener.allowRetry, listener.requestBody, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject responseJsonObject = new JSONObject(response);
            String result = responseJsonObject.getString("result");
            String desc = responseJsonObject.getString("desc");

            // A "000" reply for which parseEFun returns null still goes to onError, with the
            // ErrorBean unchanged.
            if (TextUtils.equals("000", result)) {
                EFunBean eFunBean = listener.owner.parseEFun(response);
                if (eFunBean != null) {
                    listener.callback.onSuccess(eFunBean);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {

                // Only one retry is allowed: AuthRefreshCallback reloads with allowRetry false, so
                // a second "010" lands in the branch above and reports the error.
                if (!listener.allowRetry) {
                    listener.callback.onError(listener.error);
                } else {
                    new LoginSessionDao().checkSession(
                            new AuthRefreshCallback(this)
                    );
                }
            } else {
                // desc replaces the message on the listener's ErrorBean, which is the object the
                // callback receives.
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            }
        } catch (JSONException e) {
            // Text that is not JSON, or a reply missing result or desc, also ends in onError.
            listener.callback.onError(listener.error);
        }
    }
}
