/*
 * Turns a Volley network error on a sub-list request into a limiter check, which either repeats
 * the load or reports the ErrorBean shared with SubResponseListener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class SubErrorListener implements Response.ErrorListener {
    final BusinessManagementSubDao dao;
    final boolean refresh;
    final boolean retryable;
    final String keyword;
    final ResultCallback callback;
    final ErrorBean errorBean;

    SubErrorListener(BusinessManagementSubDao dao, boolean refresh, boolean retryable, String keyword, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.retryable = retryable;
        this.keyword = keyword;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An empty response is passed since none arrived. The key matches the one loadSubBusiness
        // records, and no cache entry is touched here.
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_001", "", new SubErrorCallback(this));
    }
}
