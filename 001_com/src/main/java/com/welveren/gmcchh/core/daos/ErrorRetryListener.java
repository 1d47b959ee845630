/*
 * Volley error listener for a LoginUserBeanDao request. It keeps the call's arguments and a
 * prepared ErrorBean, then asks the DAO's repeat-call limiter about one service code. A
 * RetryCallback built from this listener either reruns verifyLogin or reports the error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

final class ErrorRetryListener implements Response.ErrorListener {
    final LoginUserBeanDao dao;

    final boolean allowRetry;

    final String phone;

    final ResultCallback callback;

    final ErrorBean errorBean;

    ErrorRetryListener(final LoginUserBeanDao dao,
            final boolean allowRetry, final String phone,
            final ResultCallback callback, final ErrorBean errorBean) {
        this.dao = dao;
        this.allowRetry = allowRetry;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The VolleyError itself is not examined, and an empty response string is passed to the
        // limiter.
        dao.repeatCallLimiter.guardCall("GMCCAPP_000_000_001_002", "",
                new RetryCallback(this));

    }
}
