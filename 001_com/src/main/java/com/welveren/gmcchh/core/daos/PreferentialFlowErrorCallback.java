/*
 * Limiter callback for a failed flow request: onSuccess repeats loadPreferentialFlows with the
 * original flags, allowRetry included, and onFailure reports the ErrorBean that
 * loadPreferentialFlows filled with its load-failed message.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class PreferentialFlowErrorCallback implements RepeatCallLimiter.RepeatCallback {

    final PreferentialFlowErrorListener parent;

    PreferentialFlowErrorCallback(PreferentialFlowErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.loadPreferentialFlows(parent.flush, parent.isBusiness, parent.allowRetry, parent.phone, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        parent.callback.onError(parent.errorBean);
    }
}
