/*
 * Bridges the repeat-call limiter back into CostRecordsDao. When the limiter calls onSuccess, a
 * fresh fetch starts; when it calls onFailure, the given response text is parsed. Both use the
 * request state held by the parent response listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class CostRecordsCacheCallback implements RepeatCallback {
    final CostRecordsResponseListener parent;

    CostRecordsCacheCallback(CostRecordsResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.fetchCostRecords(parent.canRelogin, parent.refresh, parent.phoneNumber, parent.callback);
    }

    @Override
    public void onFailure(String resp) {
        parent.dao.parseCostRecords(parent.canRelogin, parent.refresh, parent.phoneNumber, resp, parent.error, parent.callback);
    }
}
