/*
 * Decides the outcome after a failed credit-limit-position request. onSuccess refetches with the
 * same relogin flag and callback, and onFailure reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class CreditedLimitPositionFallbackCallback implements RepeatCallback {
    final CreditedLimitPositionErrorListener parent;

    CreditedLimitPositionFallbackCallback(CreditedLimitPositionErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.fetchCreditedLimitPosition(parent.canRelogin, parent.callback);
    }

    @Override
    public void onFailure(String resp) {
        parent.callback.onError(parent.error);
    }
}
