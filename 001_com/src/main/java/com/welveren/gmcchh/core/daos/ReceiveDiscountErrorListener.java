/*
 * Error listener for the receive-discount request. On a network failure it ignores the VolleyError
 * and calls guardCall for that service id with an empty response. The held fields let the retry
 * handler report or resend the same request.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ReceiveDiscountErrorListener implements Response.ErrorListener {
    final ReceiveDiscountInfoDao owner;
    final boolean allowRetry;
    final String body;
    final ResultCallback receiveDiscountCallback;
    final ErrorBean errorBean;

    ReceiveDiscountErrorListener(ReceiveDiscountInfoDao owner, boolean allowRetry, String body,
                                 ResultCallback receiveDiscountCallback, ErrorBean errorBean) {
        this.owner = owner;
        this.allowRetry = allowRetry;
        this.body = body;
        this.receiveDiscountCallback = receiveDiscountCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This id must match the one requestReceiveDiscountInfo records, so both calls count
        // against the same limit.
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_006_002_001", "", new ReceiveDiscountErrorRetryHandler(this));
    }
}
