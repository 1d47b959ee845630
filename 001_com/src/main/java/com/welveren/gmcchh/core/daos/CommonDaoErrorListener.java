/*
 * Handles a network failure of a CommonDao request. It passes an empty response to
 * repeatCallLimiter.guardCall under the DAO's url, along with a NetworkFailureCallback built on
 * this listener so it can reach the dao, callback and error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class CommonDaoErrorListener implements ErrorListener {
    final CommonDao dao;
    final ResultCallback callback;
    final ErrorBean error;

    CommonDaoErrorListener(CommonDao dao, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.callback = resultCallback;
        this.error = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // 请求失败
        dao.repeatCallLimiter.guardCall(dao.url, "", new NetworkFailureCallback(this));
    }
}
