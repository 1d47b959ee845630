/*
 * Reacts to a transport failure of the survey popup request. It calls the DAO limiter's guardCall
 * under the load key with an empty payload and a SurveyPopupErrorRetryListener, which reads this
 * listener's fields to reload or report.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class SurveyPopupErrorListener implements Response.ErrorListener {
    SurveyPopupErrorListener(
        SatisfactionSurveyPopupDao owner,
        boolean retryAllowed,
        String businessKey,
        ResultCallback callback,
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
    final ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError parameter shadows the ErrorBean field and is not forwarded; only the
        // field reaches the callback.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_405_008_001_002", "", new SurveyPopupErrorRetryListener(this));
    }
}
