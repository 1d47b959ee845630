/*
 * Session callback for LoginUserBeanDao. When the session check asks for a retry, verifyLogin runs
 * again for the same phone and callback; otherwise the stored ErrorBean is reported.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

final class RetryListener implements LoginSessionDao.SessionCallback {
    final LoginUserBeanDao dao;

    final String phone;

    final ResultCallback callback;

    final ErrorBean errorBean;

    RetryListener(
            final LoginUserBeanDao dao,
            final String phone,
            final ResultCallback callback,
            final ErrorBean errorBean) {

        this.dao = dao;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // Passing false rather than the original flag issues this retry with retries disallowed.
        dao.verifyLogin(false, phone, callback);
    }

    @Override
    public void onFail() {
        callback.onError(errorBean);
    }
}
