/*
 * Session callback for a FlowGivenDao member-add call: once the session is restored, onRetry calls
 * addMember again with false as its first argument and the saved refresh, payload and callback,
 * while onFail reports the ErrorBean captured when the call was made.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

/**
 * 重新登录的回调
 */
class FlowDaoRetryCallback implements LoginSessionDao.SessionCallback{
    final FlowGivenDao dao;
    final boolean refresh;
    final String payload;
    final ResultCallback callback;
    final ErrorBean error;

    FlowDaoRetryCallback(FlowGivenDao dao, boolean refresh, String payload, ResultCallback callback, ErrorBean error) {
        this.dao = dao;
        this.refresh = refresh;
        this.payload = payload;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onRetry() {
        dao.addMember(false, refresh, payload, callback);
    }

    @Override
    public void onFail() {
        callback.onError(error);
    }
}
