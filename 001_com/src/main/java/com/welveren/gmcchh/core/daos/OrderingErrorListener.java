/*
 * Keeps the arguments of one requestOrdering call. On a network error it calls
 * repeatCallLimiter.guardCall with an empty response and an OrderingErrorCallback that either
 * repeats that call or reports the error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class OrderingErrorListener implements ErrorListener {
    final BusinessOrderingRelationsDao dao;
    final boolean refresh;
    final String number;
    final ResultCallback callback;
    final ErrorBean error;

    OrderingErrorListener(BusinessOrderingRelationsDao dao, boolean refresh, String number, ResultCallback<String> resultCallback, 
            ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.number = number;
        callback = resultCallback;
        error = errorBean;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // This key equals the dao's CMD, under which requestOrdering recorded the call.
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_003", "", new OrderingErrorCallback(this));
    }
}
