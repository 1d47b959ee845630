/*
 * Handles transport errors for the start-page request by passing its service id to the repeat-call
 * limiter; the fields keep the load arguments and ErrorBean for StartUpErrorRetryCallback, which
 * either reloads or reports that error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * 启动页错误监听
 *
 */
class StartUpErrorListener implements Response.ErrorListener {
    final StartUpDao dao;
    final boolean forceRefresh;
    final String params;
    final ResultCallback<ProductInfo> resultCallback;
    final ErrorBean errorBean;

    StartUpErrorListener(StartUpDao dao, boolean forceRefresh,
            String params,
            ResultCallback<ProductInfo> resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.params = params;
        this.resultCallback = resultCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The reply text is empty on this path and the Volley error is not inspected.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_305_006_001_001", "", new StartUpErrorRetryCallback(this));
    }
}
