/*
 * Turns a Volley network error on a detail request into a limiter check, which either repeats the
 * load or reports the ErrorBean shared with the response listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class DetailErrorListener implements Response.ErrorListener {
    final BusinessManagementDetailDao dao;
    final boolean refresh;
    final String keyword;
    final ResultCallback callback;
    final ErrorBean errorBean;

    DetailErrorListener(BusinessManagementDetailDao dao, boolean refresh, String keyword, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.refresh = refresh;
        this.keyword = keyword;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error carries no reply body, so an empty response is passed. The key matches
        // the one loadDetail records.
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_002", "", new DetailErrorCallback(this));
    }
}
