/*
 * Handles the limiter's verdict after a failed cost-records request. onSuccess issues the same
 * fetch again, and onFailure passes the shared ErrorBean to the caller.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class CostRecordsFallbackCallback implements RepeatCallback {
    final CostRecordsErrorListener parent;

    CostRecordsFallbackCallback(CostRecordsErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.fetchCostRecords(parent.canRelogin, parent.refresh, parent.phoneNumber, parent.callback);
    }

    @Override
    public void onFailure(String resp) {
        parent.callback.onError(parent.error);
    }
}
