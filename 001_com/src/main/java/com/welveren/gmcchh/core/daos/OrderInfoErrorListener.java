package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

class OrderInfoErrorListener implements Response.ErrorListener {
    OrderInfoErrorListener(
        RegisteredAoeDao owner,
        boolean retryAllowed,
        String businessKey,
        HttpRequestBuilder.ResultCallback callback,
        ErrorBean error
    ) {
        this.dao = owner;
        this.retryOnRelogin = retryAllowed;
        this.requestKey = businessKey;
        this.callback = callback;
        this.error = error;
    }

    final RegisteredAoeDao dao;
    final boolean retryOnRelogin;
    final String requestKey;
    final HttpRequestBuilder.ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors still go through the auth helper, with an empty body, so it decides
        // between re-fetching and reporting; the Volley error is not read.
        this.dao.authHelper.handleResponse("GMCCAPP_404_003_001_003", "", new OrderInfoErrorRetryListener(this));
    }
}
