/*
 * Holds the arguments of one unsubscribe call. On a network error it passes an empty response to
 * repeatCallLimiter.guardCall with an UnsubscribeErrorCallback that either repeats the call or
 * reports the error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class UnsubscribeErrorListener implements ErrorListener {
    final BusinessUnsubscribeDao dao;
    final boolean refresh;
    final String number;
    final ResultCallback callback;
    final ErrorBean error;

    UnsubscribeErrorListener(BusinessUnsubscribeDao dao, boolean refresh, String number, ResultCallback resultCallback, 
            ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.number = number;
        callback = resultCallback;
        error = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This key equals BusinessUnsubscribeDao's CMD, under which unsubscribe recorded the call.
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_005", "", new UnsubscribeErrorCallback(this));
    }
}
