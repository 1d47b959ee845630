/*
 * Handles the session-check outcome for a transfer-info query that got result 010. A retry
 * reissues the query with re-login disabled, and a failure reports the original error bean.
 */
package com.welveren.gmcchh.core.daos;

class FlowRetryCallback implements LoginSessionDao.SessionCallback {
    final TransferInfoResponseCallback parent;

    FlowRetryCallback(TransferInfoResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.parent.dao.queryTransferInfo(false, parent.parent.callback);
    }

    @Override
    public void onFail() {
        parent.parent.callback.onError(parent.parent.errorBean);
    }
}
