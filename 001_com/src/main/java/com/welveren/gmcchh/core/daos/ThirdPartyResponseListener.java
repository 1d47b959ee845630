/*
 * Receives a reply for BusinessUnsubscribeDao2, decoding it when it does not parse as JSON, then
 * passes it to that DAO's repeat-call limiter under its service id with a ProductDetailCallback
 * built from this listener. The fields keep the caller's retry flag, params, callback and
 * ErrorBean for that callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ThirdPartyResponseListener implements Response.Listener<String> {
    final BusinessUnsubscribeDao2 dao;
    final boolean allowLoginRetry;
    final String params;
    final ResultCallback callback;

    final ErrorBean error;

    ThirdPartyResponseListener(BusinessUnsubscribeDao2 dao, boolean loadCache,
            String cacheKey,
            ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        // The loadCache argument is kept as allowLoginRetry and cacheKey as params.
        this.allowLoginRetry = loadCache;
        this.params = cacheKey;
        this.callback = callback;
        this.error = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // 非JSON格式的响应需先解码
        try {
            // Only the format is tested here; the parsed object is discarded.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // The checked response is handed on to ProductDetailCallback.
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_004", response, new ProductDetailCallback(this));
    }
}
