/*
 * Turns any network error into the ErrorBean fixed when the listener was built, so the callback
 * receives that prepared error and never the VolleyError.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ErrorCallbackListener implements Response.ErrorListener {

    final FlowShareDao dao;

    final ResultCallback callback;

    final ErrorBean errorBean;

    ErrorCallbackListener(FlowShareDao dao, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The same errorBean instance is reported for every failure of this request.
        this.callback.onError(this.errorBean);
    }
}
