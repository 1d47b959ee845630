/*
 * Handles the session check begun on result "010". onRetry repeats unsubscribe with refresh false,
 * so a second "010" ends in an error, and onFail reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

class UnsubscribeReloginCallback implements SessionCallback {
    final UnsubscribeResultCallback parent;

    UnsubscribeReloginCallback(UnsubscribeResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.listener.dao.unsubscribe(false, parent.listener.number, parent.listener.callback);
    }

    @Override
    public void onFail() {
        parent.listener.callback.onError(parent.listener.error);
    }
}
