/*
 * Resumes a flow-timing query after a 010 session check. onRetry resends it with forceRefresh
 * false, so a further 010 goes straight to onError, and onFail reports the saved errorBean.
 */
package com.welveren.gmcchh.core.daos;

class FlowTimingRetryListener implements LoginSessionDao.SessionCallback {
    final FlowTimingCallback parent;
    
    FlowTimingRetryListener(FlowTimingCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.listener.owner.queryManagement(false, parent.listener.phone, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.errorBean);
    }
}
