/*
 * Acts on the result of a session check made for a MyPackageDao query.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class LoginRetryListener implements LoginSessionDao.SessionCallback {

    final MyPackageDao owner;

    final boolean forceRefresh;

    final String key;

    final ResultCallback callback;

    final ErrorBean errorBean;

    LoginRetryListener(MyPackageDao owner, boolean forceRefresh, String key, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.key = key;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // Repeats the query with false as its first flag and the stored forceRefresh as its
        // second.
        owner.queryMyPackage(false, forceRefresh, key, callback);
    }

    @Override
    public void onFail() {
        // Reports errorBean only when there is no cached data, no success and no pending retry;
        // otherwise the failure is absorbed and waitingRetry cleared.
        if (!owner.cacheHit && !owner.succeeded && !owner.waitingRetry) {
            callback.onError(errorBean);
        } else {
            owner.waitingRetry = false;
        }
    }
}
