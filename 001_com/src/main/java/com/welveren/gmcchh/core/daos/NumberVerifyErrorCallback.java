/*
 * After a network error, the limiter's outcome either re-verifies the same number with the same
 * callback or reports the shared generic error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class NumberVerifyErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final NumberVerifyErrorListener parent;

    NumberVerifyErrorCallback(NumberVerifyErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.verifyNumber(parent.number, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        parent.callback.onError(parent.error);
    }
}
