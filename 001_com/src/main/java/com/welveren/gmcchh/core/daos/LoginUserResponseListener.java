/*
 * Takes the user-info service's response text and decodes it with the login name when it does not
 * parse as JSON. It then hands the text to the repeat-call limiter with a callback carrying the
 * original call's arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class LoginUserResponseListener implements Response.Listener<String> {
    final LoginUserBeanDao dao;

    final boolean forceRelogin;

    final String userKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    LoginUserResponseListener(LoginUserBeanDao dao, boolean forceRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRelogin = forceRelogin;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The parsed object is thrown away; this only tests whether the text is already JSON.
            new JSONObject(response);
        } catch (JSONException ex) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_000_000_001_001", response, new LoginUserLoadCallback(this));
    }
}
