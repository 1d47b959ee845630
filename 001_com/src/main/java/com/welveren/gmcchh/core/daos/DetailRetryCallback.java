/*
 * Follows a session check after result "010": onRetry reloads the detail with refresh false so a
 * further expired session fails, and onFail reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class DetailRetryCallback implements LoginSessionDao.SessionCallback {
    final DetailResultCallback callback;

    DetailRetryCallback(DetailResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        callback.listener.dao.loadDetail(false, callback.listener.keyword, callback.listener.callback);
    }

    @Override
    public void onFail() {
        callback.listener.callback.onError(callback.listener.errorBean);
    }
}
