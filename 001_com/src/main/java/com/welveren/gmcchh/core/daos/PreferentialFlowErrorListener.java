/*
 * Volley error listener for a flow request; it holds the load arguments so that
 * PreferentialFlowErrorCallback can repeat the call or report the failure.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * 响应错误监听
 */
class PreferentialFlowErrorListener implements Response.ErrorListener {

    final PreferentialFlowDao owner;
    /**
     * This is the service command chosen in loadPreferentialFlows, the same key passed to
     * recordCall before the request, and the limiter is keyed on it here.
     */
    final String key;
    final boolean flush;
    final boolean isBusiness;
    final boolean allowRetry;
    final String phone;
    final ResultCallback callback;
    final ErrorBean errorBean;

    PreferentialFlowErrorListener(PreferentialFlowDao owner, String key, boolean flush, boolean isBusiness,
            boolean allowRetry, String phone, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.key = key;
        this.flush = flush;
        this.isBusiness = isBusiness;
        this.allowRetry = allowRetry;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No response text exists on this path, so the limiter gets an empty string; the
        // VolleyError is not inspected.
        owner.repeatCallLimiter.guardCall(key, "", new PreferentialFlowErrorCallback(this));
    }
}
