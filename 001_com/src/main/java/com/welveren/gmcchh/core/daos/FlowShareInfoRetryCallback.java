/*
 * Repeat-call callback for the share-usage query. onSuccess re-runs queryFlowShare with the saved
 * arguments, which records the call again. onFailure passes the body to parseFlowShare, which may
 * in turn start a session check.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowShareInfoRetryCallback implements RepeatCallLimiter.RepeatCallback{
    final FlowShareInfoResponseListener listener;

    FlowShareInfoRetryCallback(FlowShareInfoResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.queryFlowShare(listener.refresh, listener.useCache, listener.payload, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        listener.dao.parseFlowShare(listener.refresh, listener.useCache, listener.payload, response, listener.error, listener.callback);
    }
}
