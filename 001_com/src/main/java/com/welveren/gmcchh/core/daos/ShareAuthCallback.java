/*
 * Resumes or ends a share load after a session check: onRetry reissues the load on the stored dao,
 * and onFail hands the stored error bean to the caller's callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class ShareAuthCallback implements LoginSessionDao.SessionCallback {
    final ShareDao dao;
    final ResultCallback callback;
    final String cacheKey;
    final ErrorBean errorBean;
    final boolean forceRefresh;

    ShareAuthCallback(ShareDao dao, boolean forceRefresh, String cacheKey, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.cacheKey = cacheKey;
        this.callback = resultCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // The retry passes false as the first flag and the stored forceRefresh value as the
        // second, along with the same key and callback.
        dao.loadShareInfo(false, forceRefresh, cacheKey, callback);
    }

    @Override
    public void onFail() {
        callback.onError(errorBean);
    }
}
