/*
 * Limiter callback for the flow-detail network-error path. onSuccess calls loadFlowDetail again
 * with the handler's stored arguments, and onFailure ignores the response and reports the shared
 * errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowDetailFallbackCallback implements RepeatCallLimiter.RepeatCallback {
    final FlowDetailErrorHandler owner;

    FlowDetailFallbackCallback(FlowDetailErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.loadFlowDetail(owner.force, owner.useCache, owner.requestParam, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        owner.callback.onError(owner.errorBean);
    }
}
