package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

class SurveyPopupErrorListener implements Response.ErrorListener {
    SurveyPopupErrorListener(
        SatisfactionSurveyPopupDao owner,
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

    final SatisfactionSurveyPopupDao dao;
    final boolean retryOnRelogin;
    final String requestKey;
    final HttpRequestBuilder.ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors still go through the auth helper, with an empty body, so it decides
        // between reloading and reporting; the Volley error is not read.
        this.dao.authHelper.handleResponse("GMCCAPP_405_008_001_002", "", new SurveyPopupErrorRetryListener(this));
    }
}
