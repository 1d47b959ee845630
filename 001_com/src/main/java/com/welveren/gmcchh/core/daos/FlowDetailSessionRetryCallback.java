/*
 * Session-check callback for a "010" flow-detail result. onRetry reloads with force false, so a
 * second "010" is reported instead of checked again, and onFail reports errorBean.
 */
package com.welveren.gmcchh.core.daos;

class FlowDetailSessionRetryCallback implements LoginSessionDao.SessionCallback {
    final FlowDetailCacheCallback owner;

    FlowDetailSessionRetryCallback(FlowDetailCacheCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.owner.owner.loadFlowDetail(false, owner.owner.useCache, owner.owner.requestParam, owner.owner.callback);
    }

    @Override
    public void onFail() {
        owner.owner.callback.onError(owner.owner.errorBean);
    }
}
