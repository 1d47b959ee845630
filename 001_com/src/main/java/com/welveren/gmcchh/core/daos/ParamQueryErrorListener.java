/*
 * Volley error listener for the flow transfer request. It keeps the param and callback so the
 * request can be rebuilt, and it sends each network error through the limiter under the transfer
 * service code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ParamQueryErrorListener implements Response.ErrorListener {
    final ProductFlowExchangeDao dao;
    final String param;
    final ResultCallback callback;
    final ErrorBean errorBean;

    ParamQueryErrorListener(ProductFlowExchangeDao dao, String param,
                            ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The empty message is never read by ParamQueryErrorCallback.
        dao.repeatCallLimiter.guardCall("GMCCAPP_410_008_001_002",
                "", new ParamQueryErrorCallback(this));
    }
}
