/*
 * Repeat-call callback for the per-package usage error path: onSuccess re-runs
 * queryFlowRateByPackages with the failed call's arguments, which records the call again, and
 * onFailure reports the ErrorBean captured when the request was built.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowRateByPackagesErrorRetryCallback implements RepeatCallLimiter.RepeatCallback{
    final FlowRateByPackagesErrorListener listener;

    FlowRateByPackagesErrorRetryCallback(FlowRateByPackagesErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.queryFlowRateByPackages(listener.refresh, listener.useCache, listener.payload, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        listener.callback.onError(listener.error);
    }
}
