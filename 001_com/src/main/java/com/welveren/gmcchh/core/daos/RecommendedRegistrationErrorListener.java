/*
 * Handles a network failure of the first-step request by calling the repeat-call limiter's
 * guardCall, ignoring the VolleyError itself. The fields hold the arguments of the original fetch.
 * RecommendedRegistrationErrorResultCallback uses them to either re-send the request or report the
 * shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class RecommendedRegistrationErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // The first-step activity code matches the one recorded in fetchRecommendedRegistration;
        // an empty string is passed as the response text.
        dao.repeatCallLimiter.guardCall("GMCCAPP_311_004_001_001", "", new RecommendedRegistrationErrorResultCallback(this));
    }
    final RecommendedRegistrationDao dao;
    final boolean canRetry;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    RecommendedRegistrationErrorListener(RecommendedRegistrationDao dao, boolean canRetry, String requestBody, ResultCallback callback, ErrorBean error)
    {
        this.dao = dao;
        this.canRetry = canRetry;
        this.requestBody = requestBody;
        this.callback = callback;
        this.error = error;
    }
}
