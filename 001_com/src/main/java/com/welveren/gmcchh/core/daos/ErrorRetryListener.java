package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

final class ErrorRetryListener implements Response.ErrorListener {
    final LoginUserBeanDao dao;

    final boolean allowRetry;

    final String phone;

    final DaoSupport.ResultCallback callback;

    final ErrorBean errorBean;

    ErrorRetryListener(final LoginUserBeanDao dao,
            final boolean allowRetry, final String phone,
            final DaoSupport.ResultCallback callback, final ErrorBean errorBean) {
        this.dao = dao;
        this.allowRetry = allowRetry;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        dao.authHelper.guardCall("GMCCAPP_000_000_001_002", "",
                new RetryCallback(this));

    }
}
