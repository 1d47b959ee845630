/*
 * Handles a network failure of the flow-timing query by passing it to the repeat-call guard for
 * GMCCAPP_430_006_001_001 with no reply text. FlowTimingFallbackCallback then either resends the
 * query or reports the saved errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class FlowTimingErrorListener implements Response.ErrorListener {
    
    final ProductAreaOptimizationDetailDao parent;
    
    final boolean silent;
    
    final String param;
    
    final ResultCallback callback;
    
    final ErrorBean errorBean;
    
    FlowTimingErrorListener(ProductAreaOptimizationDetailDao parent, boolean silent, String param, ResultCallback callback, ErrorBean errorBean) {
        this.parent = parent;
        this.silent = silent;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The stored flag, param and callback let the fallback rebuild exactly the same query.
        parent.repeatCallLimiter.guardCall("GMCCAPP_430_006_001_001", "", new FlowTimingFallbackCallback(this));
    }
}
