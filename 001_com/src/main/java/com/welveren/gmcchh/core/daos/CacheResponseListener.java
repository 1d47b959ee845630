/*
 * Volley success listener for DoubleShortInquiryDao. It turns the response body into text and
 * passes it, with the cache key, to the owner's repeatCallLimiter. A CacheRefreshCallback built on
 * this listener's stored arguments then acts on the limiter's verdict.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import app.net.ResultCallback;
import codec.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class CacheResponseListener implements Response.Listener<String> {
    final DoubleShortInquiryDao owner;

    CacheResponseListener(DoubleShortInquiryDao owner, String cacheKey, int type, boolean forceRefresh, String requestParam, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.type = type;
        this.forceRefresh = forceRefresh;
        this.requestParam = requestParam;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    final String cacheKey;
    final int type;
    final boolean forceRefresh;
    final String requestParam;
    final ResultCallback callback;
    final ErrorBean errorBean;

    @Override
    public void onResponse(String response) {
        String raw = response;

        try {
            // This parse is only a test and its result is thrown away. A body that is not a JSON
            // object, a JSON array included, is run through ResponseDecoder with the login name,
            // and guardCall gets the decoded text.
            new JSONObject(response);
        } catch (JSONException e) {
            raw = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        owner.repeatCallLimiter.guardCall(cacheKey, raw, new CacheRefreshCallback(this));
    }
}
