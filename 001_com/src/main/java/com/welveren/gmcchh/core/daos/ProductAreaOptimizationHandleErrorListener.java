/*
 * Handles a network failure of a product-handling submission by sending it through the repeat-call
 * guard for GMCCAPP_406_004_001_004 with no reply text.
 * ProductAreaOptimizationHandleFallbackCallback then resubmits or reports the error. The fields
 * keep the original silent flag, param, callback and the ErrorBean shared with the success
 * listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ProductAreaOptimizationHandleErrorListener implements Response.ErrorListener {
    
    final ProductAreaOptimizationHandleDao parent;
    
    final boolean silent;
    
    final String param;
    
    final ResultCallback callback;
    
    final ErrorBean errorBean;
    
    ProductAreaOptimizationHandleErrorListener(ProductAreaOptimizationHandleDao parent, boolean silent, String param, ResultCallback callback, ErrorBean errorBean) {
        this.parent = parent;
        this.silent = silent;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        parent.repeatCallLimiter.guardCall("GMCCAPP_406_004_001_004", "", new ProductAreaOptimizationHandleFallbackCallback(this));
    }
}
