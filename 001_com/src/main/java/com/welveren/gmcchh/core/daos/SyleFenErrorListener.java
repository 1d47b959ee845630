/*
 * Handles a transport failure of the service hall request by calling the SyleFenNewDao limiter's
 * guardCall under the hall load key with an empty payload, passing this listener to a
 * SimpleLoadCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class SyleFenErrorListener implements Response.ErrorListener {
    SyleFenErrorListener(
        SyleFenNewDao owner,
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

    final SyleFenNewDao dao;
    final boolean retryOnRelogin;
    final String requestKey;
    final ResultCallback callback;
    final ErrorBean error;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Inside this method, error is the VolleyError parameter, which is not forwarded; the
        // fields are reached through this listener.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_001", "", new SimpleLoadCallback(this));
    }
}
