/*
 * Normalizes the credit-limit-position reply to JSON text and hands it to the repeat-call limiter
 * under the service id recorded by the DAO. CreditedLimitPositionCacheCallback then refetches or
 * interprets the text.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetCreditedLimitPositionResponseBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CreditedLimitPositionResponseListener implements Response.Listener<String> {
    final CreditedLimitPositionDao dao;
    final boolean canRelogin;
    final ResultCallback<GetCreditedLimitPositionResponseBean> callback;
    final ErrorBean error;

    CreditedLimitPositionResponseListener(CreditedLimitPositionDao dao, boolean canRelogin, ResultCallback<GetCreditedLimitPositionResponseBean> callback, ErrorBean error) {
        this.dao = dao;
        this.canRelogin = canRelogin;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onResponse(String resp) {

        try {
            // The object is discarded, since this only probes whether the text parses as JSON.
            // When it does not, the text is decoded using the login name.
            new JSONObject(resp);
        } catch (JSONException e) {
            // 无法创建JSONObject说明服务器返回结果是加密过的
            resp = ResponseDecoder.decode(AppConstants.getLoginName(), resp);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_430_012_001_001", resp, new CreditedLimitPositionCacheCallback(this));

    }
}
