package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * Handles transport failures of the first request.
 */
class RecommendedRegistrationErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // Passes an empty body because no response arrived. The guard either re-sends the request
        // or reports the default error.
        dao.authHelper.guardCall("GMCCAPP_311_004_001_001", "", new RecommendedRegistrationErrorResultCallback(this));
    }
    final RecommendedRegistrationDao dao;
    final boolean canRetry;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    RecommendedRegistrationErrorListener(RecommendedRegistrationDao recommendedregistrationdao, boolean flag, String s, ResultCallback resultcallback, ErrorBean errorbean)
    {
        dao = recommendedregistrationdao;
        canRetry = flag;
        requestBody = s;
        callback = resultcallback;
        error = errorbean;
    }
}
