/*
 * Volley error listener for the online-customer request. It keeps the original call's arguments,
 * including forceUpdate, so that the limiter's follow-up callback can retry or report the error
 * bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class OnlineServiceErrorListener implements Response.ErrorListener {
    final OnlineServiceDao dao;
    final boolean forceUpdate;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;

    OnlineServiceErrorListener(OnlineServiceDao dao, boolean forceUpdate, String cacheKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceUpdate = forceUpdate;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        // No body exists on a transport error, so an empty response is passed. The code must match
        // the one loadOnlineCustomer records.
        dao.repeatCallLimiter.guardCall("GMCCAPP_405_007_001_001", "", new OnlineServiceErrorCallback(this));
    }
}
