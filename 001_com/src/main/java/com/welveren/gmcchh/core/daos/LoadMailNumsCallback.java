/*
 * Limiter callback for a received loadMailNums reply. On success it reissues loadMailNums for the
 * same phone and callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

final class LoadMailNumsCallback implements RepeatCallLimiter.RepeatCallback {
    final LoadMailNumsSuccessListener owner;

    LoadMailNumsCallback(
            final LoadMailNumsSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadMailNums(owner.phone, owner.callback);
    }

    @Override
    public void onFailure(String result) {
    }
}
