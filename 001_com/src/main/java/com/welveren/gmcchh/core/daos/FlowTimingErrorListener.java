package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * Network failure path. The call goes through the guard with an empty response, so it either
 * resends the query or reports errorBean.
 */
class FlowTimingErrorListener implements Response.ErrorListener {
    
    final ProductAreaOptimizationDetailDao parent;
    
    final boolean silent;
    
    final String param;
    
    final DaoRequest.ResultCallback callback;
    
    final ErrorBean errorBean;
    
    FlowTimingErrorListener(ProductAreaOptimizationDetailDao parent, boolean silent, String param, DaoRequest.ResultCallback callback, ErrorBean errorBean) {
        this.parent = parent;
        this.silent = silent;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        parent.authHelper.guardCall("GMCCAPP_430_006_001_001", "", new FlowTimingFallbackCallback(this));
    }
}
