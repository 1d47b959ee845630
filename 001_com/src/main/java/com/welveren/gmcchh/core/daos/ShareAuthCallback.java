package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * Outcome of a relogin started for a share request.
 */
class ShareAuthCallback implements ReloginHelper.ReloginListener {
    final ShareDao dao;
    final DaoRequests.ResultCallback callback;
    final String cacheKey;
    final ErrorBean errorBean;
    final boolean forceRefresh;

    ShareAuthCallback(ShareDao dao, boolean z, String str, DaoRequests.ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = z;
        this.cacheKey = str;
        this.callback = resultCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // The retry calls loadShareInfo again with the stored cache key and callback.
        dao.loadShareInfo(false, forceRefresh, cacheKey, callback);
    }

    @Override
    public void onFail() {
        // A failed relogin reports the errorBean captured with the original request.
        callback.onError(errorBean);
    }
}
