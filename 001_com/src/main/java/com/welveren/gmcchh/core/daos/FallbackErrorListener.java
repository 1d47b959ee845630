/*
 * On a network error, asks the dao's repeatCallLimiter to guard a fixed call identifier and gives
 * it a FallbackCallback. That callback either repeats queryFlowShare with the arguments stored
 * here or reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class FallbackErrorListener implements Response.ErrorListener {

    final FlowShareDao dao;

    /**
     * forceRefresh, useCache, requestKey and callback are kept so the repeated query can reuse
     * them unchanged.
     */
    final boolean forceRefresh;

    final boolean useCache;

    final String requestKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    FallbackErrorListener(
            FlowShareDao dao,
            boolean forceRefresh,
            boolean useCache,
            String key,
            ResultCallback callback,
            ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
        this.requestKey = key;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not passed on; only the callback method the limiter invokes decides
        // the outcome.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_311_002_002_001", "", new FallbackCallback(this));
    }

}
