/*
 * onFailure reports the listener's errorBean to its callback. onSuccess calls
 * fetchCreditsBeanMigration again with the same forceRefresh, queryKey and callback that the
 * failed request carried.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class ShortNumberRetryCallback implements RepeatCallLimiter.RepeatCallback {
    final ShortNumberErrorListener parent;

    ShortNumberRetryCallback(ShortNumberErrorListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onFailure(String response)
    {
        parent.callback.onError(parent.errorBean);
    }

    @Override
    public void onSuccess()
    {
        parent.dao.fetchCreditsBeanMigration(parent.forceRefresh, parent.queryKey, parent.callback);
    }
}
