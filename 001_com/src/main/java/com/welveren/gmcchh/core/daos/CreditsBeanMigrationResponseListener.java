/*
 * Receives the total-points reply, converts it to JSON text when it does not parse, and passes it
 * to the repeat-call limiter. The limiter's CreditsBeanMigrationCacheCallback then either
 * refetches or interprets it. The fields carry the original fetch's arguments and the shared
 * ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CreditsBeanMigrationResponseListener implements Response.Listener<String> {
    final CreditsBeanMigrationDao dao;
    final boolean canRelogin;
    final String phoneNumber;
    final ResultCallback<String> callback;
    final ErrorBean errorBean;

    CreditsBeanMigrationResponseListener(CreditsBeanMigrationDao dao, boolean canRelogin, String phoneNumber, ResultCallback<String> callback, ErrorBean errorBean) {
        this.dao = dao;
        this.canRelogin = canRelogin;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String resp) {
        try {
            // This is only a probe: the object is thrown away, and a failed parse sends the text
            // through ResponseDecoder with the login name.
            new JSONObject(resp);
        } catch (JSONException e) {
            // 无法创建JSONObject说明服务器返回结果是加密过的
            resp = ResponseDecoder.decode(AppConstants.getLoginName(), resp);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_004_001_001", resp, new CreditsBeanMigrationCacheCallback(this));
    }
}
