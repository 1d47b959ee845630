package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * Error listener with no retry. Any Volley error becomes the prepared errorBean, and the details
 * of the VolleyError are dropped.
 */
class ErrorCallbackListener implements Response.ErrorListener {

    final FlowShareDao dao;

    final HttpRequestBuilder.ResultCallback callback;

    final ErrorBean errorBean;

    ErrorCallbackListener(FlowShareDao dao, HttpRequestBuilder.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.callback.onError(this.errorBean);
    }
}
