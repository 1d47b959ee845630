/*
 * Outcome handler for the repeat-call limiter used by FallbackErrorListener; it reads every value
 * it needs from that parent listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FallbackCallback implements RepeatCallLimiter.RepeatCallback {

    final FallbackErrorListener parent;

    FallbackCallback(FallbackErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        // 重复调用
        this.parent.dao.queryFlowShare(
                this.parent.forceRefresh, this.parent.useCache, this.parent.requestKey,
                this.parent.callback);
    }

    @Override
    public void onFailure(String msg) {
        // Gives up and reports the parent's stored error.
        this.parent.callback.onError(this.parent.errorBean);
    }

}
