/*
 * Routes a Volley error on the exchange query through the dao's RepeatCallLimiter rather than
 * reporting it at once.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ExchangeErrorListener implements Response.ErrorListener {
    final IntegralExchangeDao dao;
    final boolean retryable;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    ExchangeErrorListener(IntegralExchangeDao dao, boolean retryable, String requestBody, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.retryable = retryable;
        this.requestBody = requestBody;
        this.callback = resultCallback;
        this.error = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // No response exists here, so "" is passed. ExchangeErrorCallback then either repeats the
        // query with retryable kept or reports the ErrorBean.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_405_001_001_001", "", new ExchangeErrorCallback(this));
    }
}
