package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.RepeatCallLimiter;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * GMCCAPP_311_002_002_001 的网络错误：限次重发，仍失败则回调错误
 */
class FlowShareInfoErrorListener implements Response.ErrorListener, RepeatCallLimiter.RepeatCallback {
    final FlowShareDao dao;
    final boolean refresh;
    final boolean useCache;
    final String payload;
    final ResultCallback callback;
    final ErrorBean error;

    FlowShareInfoErrorListener(FlowShareDao dao, boolean refresh, boolean useCache, String payload, ResultCallback callback, ErrorBean error) {
        this.dao = dao;
        this.refresh = refresh;
        this.useCache = useCache;
        this.payload = payload;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dao.repeatCallLimiter.guardCall("GMCCAPP_311_002_002_001", "", this);
    }

    @Override
    public void onSuccess() {
        dao.queryFlowShare(refresh, useCache, payload, callback);
    }

    @Override
    public void onFailure(String response) {
        callback.onError(error);
    }
}
