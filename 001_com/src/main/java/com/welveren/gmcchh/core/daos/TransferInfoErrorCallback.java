/*
 * Handles the limiter outcome after a transfer-info query failed at the network level. onSuccess
 * repeats the query with the original re-login flag, and onFailure reports the prepared error
 * bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class TransferInfoErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final TransferInfoErrorListener parent;

    TransferInfoErrorCallback(TransferInfoErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.queryTransferInfo(parent.needRelogin, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        parent.callback.onError(parent.errorBean);
    }
}
