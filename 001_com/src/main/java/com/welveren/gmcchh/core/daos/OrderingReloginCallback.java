/*
 * Receives the session check started on result "010". onRetry repeats the query with refresh
 * false, so another "010" reports an error instead of looping, and onFail reports the shared
 * ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

class OrderingReloginCallback implements SessionCallback {
    final OrderingResultCallback parent;

    OrderingReloginCallback(OrderingResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.listener.dao.requestOrdering(false, parent.listener.number, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.error);
    }
}
