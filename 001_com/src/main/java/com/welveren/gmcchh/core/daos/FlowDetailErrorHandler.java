/*
 * Volley error listener for FlowDetailByFlowDao. It ignores the VolleyError and asks
 * repeatCallLimiter for a verdict, and FlowDetailFallbackCallback then either reloads with the
 * stored arguments or reports errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.ResultCallback;

class FlowDetailErrorHandler implements Response.ErrorListener {
    final FlowDetailByFlowDao owner;

    FlowDetailErrorHandler(FlowDetailByFlowDao owner, boolean force, boolean useCache, String requestParam, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.force = force;
        this.useCache = useCache;
        this.requestParam = requestParam;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    final boolean force;
    final boolean useCache;
    final String requestParam;
    final ResultCallback callback;
    final ErrorBean errorBean;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The code must equal the one recordCall used in loadFlowDetail.
        owner.repeatCallLimiter.guardCall("GMCCAPP_406_001_001_003", "", new FlowDetailFallbackCallback(this));
    }
}
