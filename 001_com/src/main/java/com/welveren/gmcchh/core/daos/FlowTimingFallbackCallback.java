/*
 * Finishes a failed flow-timing query. A go-ahead from the guard resends it through
 * queryManagement with the error listener's saved arguments; otherwise the saved errorBean goes to
 * the callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowTimingFallbackCallback implements RepeatCallLimiter.RepeatCallback {

    final FlowTimingErrorListener parent;

    FlowTimingFallbackCallback(FlowTimingErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.queryManagement(parent.silent, parent.param, parent.callback);
    }

    @Override
    public void onFailure(String data) {
        parent.callback.onError(parent.errorBean);
    }
}
