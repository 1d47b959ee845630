/*
 * Takes the login-verification response text, decodes it with the login name if it does not parse
 * as JSON, and passes it to the repeat-call limiter under the verification service code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class LoginVerifyResponseListener implements Response.Listener<String> {
    final LoginUserBeanDao dao;

    final boolean forceRelogin;

    final String userKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    LoginVerifyResponseListener(LoginUserBeanDao dao, boolean forceRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRelogin = forceRelogin;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            new JSONObject(response);
        } catch (JSONException ex) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // The callback keeps the original relogin flag, keyword and ErrorBean, so a retry or the
        // final handling sees the same values as the first call.
        dao.repeatCallLimiter.guardCall("GMCCAPP_000_000_001_002", response, new LoginVerifyLoadCallback(this));
    }
}
