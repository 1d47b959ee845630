/*
 * Volley error handler for leaving the share group. It reports the ErrorBean created by
 * quitShareGroup without reading the VolleyError, so the callback sees whatever code or message
 * that bean already holds.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class FlowShareErrorListener implements Response.ErrorListener{
    final FlowShareDao dao;
    final ResultCallback callback;
    final ErrorBean error;

    FlowShareErrorListener(FlowShareDao dao, ResultCallback callback, ErrorBean error) {
        this.dao = dao;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.onError(error);
    }
}
