/*
 * Repeat-call callback for the FlowGivenDao limit change. onSuccess calls changeLimit again with
 * the saved arguments. onFailure passes the body, the refresh flag and the shared ErrorBean to
 * parseChangeLimitResponse.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SecondaryRetryCallback implements RepeatCallLimiter.RepeatCallback{
    final SecondaryResponseListener listener;

    SecondaryRetryCallback(SecondaryResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.changeLimit(listener.refresh, listener.useCache, listener.payload, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        listener.dao.parseChangeLimitResponse(listener.refresh, listener.useCache, listener.payload,
                response, listener.error, listener.callback);
    }
}
