package com.welveren.gmcchh.core.daos;

class FlowTimingRetryListener implements LoginSessionDao.SessionCallback {
    final FlowTimingCallback parent;
    
    FlowTimingRetryListener(FlowTimingCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        // The retry always uses forceRefresh false, whatever the first call used.
        parent.request.owner.queryManagement(false, parent.request.phone, parent.request.callback);
    }

    @Override
    public void onFail() {
        parent.request.callback.onError(parent.request.errorBean);
    }
}
