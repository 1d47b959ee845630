package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the password-check reply and holds the arguments needed to reissue loginAuth.
 */
class LoginSuccessListener implements Response.Listener<String> {
    final PasswordAuthDao dao;
    final boolean needRelogin;
    final String password;
    final RequestHelper.ResultCallback callback;
    final ErrorBean errorBean;

    LoginSuccessListener(PasswordAuthDao dao, boolean needRelogin, String password,
                         RequestHelper.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.needRelogin = needRelogin;
        this.password = password;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // Only a JSONException triggers decoding with the login name. guardCall then either
        // reissues loginAuth or parses the result.
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseProcessor.ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.authHelper.guardCall("GMCCAPP_307_001_001_001", response,
                new LoginResponseCallback(this));
    }
}
