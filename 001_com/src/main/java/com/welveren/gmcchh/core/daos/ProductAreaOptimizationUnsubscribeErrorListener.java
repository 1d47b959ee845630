/*
 * Handles a network failure of a product unsubscribe by sending it through the repeat-call guard
 * for GMCCAPP_406_004_001_005 with no reply text.
 * ProductAreaOptimizationUnsubscribeFallbackCallback then resends or reports the error. The fields
 * keep the original silent flag, param, callback and the ErrorBean shared with the success
 * listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ProductAreaOptimizationUnsubscribeErrorListener implements Response.ErrorListener {

    final ProductAreaOptimizationUnsubscribeDao parent;

    final boolean silent;

    final String param;

    final ResultCallback callback;

    final ErrorBean errorBean;

    ProductAreaOptimizationUnsubscribeErrorListener(ProductAreaOptimizationUnsubscribeDao parent, boolean silent, String param, ResultCallback callback, ErrorBean errorBean) {
        this.parent = parent;
        this.silent = silent;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        parent.repeatCallLimiter.guardCall("GMCCAPP_406_004_001_005", "", new ProductAreaOptimizationUnsubscribeFallbackCallback(this));
    }
}
