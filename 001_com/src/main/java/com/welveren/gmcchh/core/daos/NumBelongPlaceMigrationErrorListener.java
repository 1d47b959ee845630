/*
 * Holds everything needed to repeat the query after a Volley network error. The error itself is
 * not inspected. An empty response goes to the repeat-call limiter, whose callback either re-runs
 * the query or reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NumBelongPlaceMigrationErrorListener implements Response.ErrorListener {

    final NumBelongPlaceMigrationDao owner;
    final boolean retry;
    final String rawBody;
    final ResultCallback callback;
    final ErrorBean error;

    NumBelongPlaceMigrationErrorListener(NumBelongPlaceMigrationDao self,
                                         boolean retry,
                                         String rawBody,
                                         ResultCallback callback,
                                         ErrorBean error) {
        owner = self;
        this.retry = retry;
        this.rawBody = rawBody;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The parameter hides the error field; the field, not the VolleyError, is what gets
        // reported later.
        owner.repeatCallLimiter.guardCall("GMCCAPP_403_005_001_001", "", new NumBelongPlaceMigrationErrorCallback(this));
    }
}
