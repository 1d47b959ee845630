/*
 * Receives the raw login response and turns it into JSON text when needed. It then passes the text
 * to the repeat-call limiter with a LoginResponseCallback, which either repeats the login or
 * parses the result.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class LoginSuccessListener implements Response.Listener<String> {
    final PasswordAuthDao dao;
    final boolean needRelogin;
    final String password;
    final ResultCallback callback;
    final ErrorBean errorBean;

    LoginSuccessListener(PasswordAuthDao dao, boolean needRelogin, String password,
                         ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.needRelogin = needRelogin;
        this.password = password;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This parse is only a probe. Text that already is JSON passes through unchanged, and
            // anything else is decoded with the current login name.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // Passing the same service code as loginAuth ties this response to the call recorded
        // there.
        dao.repeatCallLimiter.guardCall("GMCCAPP_307_001_001_001", response,
                new LoginResponseCallback(this));
    }
}
