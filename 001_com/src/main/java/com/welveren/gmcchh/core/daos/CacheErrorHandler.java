/*
 * Volley error listener for a DoubleShortInquiryDao request. Instead of failing at once, it asks
 * the owner's repeatCallLimiter what to do next. It keeps the original call's arguments so
 * CacheFallbackCallback can either resubmit or report errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.ResultCallback;

class CacheErrorHandler implements Response.ErrorListener {
    final DoubleShortInquiryDao owner;

    CacheErrorHandler(DoubleShortInquiryDao owner, String cacheKey, int type, boolean forceRefresh, String requestParam, ResultCallback callback, ErrorBean errorBean) {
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
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not read. guardCall gets an empty response under this call's
        // cacheKey, and CacheFallbackCallback acts on its verdict.
        owner.repeatCallLimiter.guardCall(cacheKey, "", new CacheFallbackCallback(this));
    }
}
