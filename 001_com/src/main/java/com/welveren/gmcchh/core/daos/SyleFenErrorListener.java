package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

class SyleFenErrorListener implements Response.ErrorListener {
    SyleFenErrorListener(
        SyleFenNewDao owner,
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

    final SyleFenNewDao dao;
    final boolean retryOnRelogin;
    final String requestKey;
    final HttpRequestBuilder.ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors go through the auth helper with an empty body under the same service
        // code as the response path; the Volley error itself is not read.
        this.dao.authHelper.handleResponse("GMCCAPP_410_003_001_001", "", new SimpleLoadCallback(this));
    }
}
