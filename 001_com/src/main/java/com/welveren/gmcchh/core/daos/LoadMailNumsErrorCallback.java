/*
 * Limiter callback used after a loadMailNums network error. A success verdict repeats loadMailNums
 * with the stored phone and callback; a failure verdict passes the stored ErrorBean to the caller.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

final class LoadMailNumsErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final LoadMailNumsErrorListener owner;

    LoadMailNumsErrorCallback(
            final LoadMailNumsErrorListener owner) {
        this.owner = owner;

    }

    @Override
    public void onSuccess() {
        owner.dao.loadMailNums(owner.phone, owner.callback);
    }

    @Override
    public void onFailure(final String result) {
        owner.callback.onError(owner.errorBean);
    }
}
