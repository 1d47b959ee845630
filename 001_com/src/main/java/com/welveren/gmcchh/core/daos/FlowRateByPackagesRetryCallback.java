/*
 * Session callback for the per-package usage request: after re-login onRetry re-runs the query
 * with refresh forced to false, so another session expiry is reported instead of retried, and
 * onFail reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class FlowRateByPackagesRetryCallback implements LoginSessionDao.SessionCallback{
    final FlowRateByPackagesResultHandler listener;

    FlowRateByPackagesRetryCallback(FlowRateByPackagesResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        // 重新调用请求查询方法
        listener.listener.dao.queryFlowRateByPackages(false, listener.listener.useCache, listener.listener.payload, listener.listener.callback);
    }

    @Override
    public void onFail() {
        listener.listener.callback.onError(listener.listener.error);
    }
}
