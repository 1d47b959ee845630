/*
 * Follows a session check after result "010": onRetry reloads with the original refresh but with
 * retryable false, so a further expired session fails, and onFail reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class SubRetryCallback implements LoginSessionDao.SessionCallback {
    final SubResultCallback callback;

    SubRetryCallback(SubResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        callback.listener.dao.loadSubBusiness(callback.listener.refresh, false, callback.listener.keyword, callback.listener.callback);
    }

    @Override
    public void onFail() {
        callback.listener.callback.onError(callback.listener.errorBean);
    }
}
