/*
 * Follows a session check after result "010": onRetry repeats the search with refresh false so a
 * later expired session fails, and onFail reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class SearchRetryCallback implements LoginSessionDao.SessionCallback {
    final SearchResultCallback callback;

    SearchRetryCallback(SearchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        callback.listener.dao.loadSearch(false, callback.listener.keyword, callback.listener.callback);
    }

    @Override
    public void onFail() {
        callback.listener.callback.onError(callback.listener.errorBean);
    }
}
