/*
 * When the limiter allows it after a network error, the query is repeated with the same retry
 * flag, body and callback; otherwise the stored generic error is reported.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class NumBelongPlaceMigrationErrorCallback implements RepeatCallLimiter.RepeatCallback {

    final NumBelongPlaceMigrationErrorListener parent;

    NumBelongPlaceMigrationErrorCallback(NumBelongPlaceMigrationErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.queryNumBelongPlace(parent.retry, parent.rawBody, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        parent.callback.onError(parent.error);
    }
}
