/*
 * Session callback for AdvertisementDao. After a re-login attempt it either reloads advertisements
 * with the saved refresh flag, key and callback, or reports the error saved when it was built.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class NotHandledClickListener implements LoginSessionDao.SessionCallback {

    final AdvertisementDao dao;

    final boolean forceRefresh;

    final String cacheKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    NotHandledClickListener(
            AdvertisementDao dao,
            boolean forceRefresh,
            String key,
            ResultCallback callback,
            ErrorBean errorBean) {
        this.dao = dao;
        this.forceRefresh = forceRefresh;
        this.cacheKey = key;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        // 重新登录成功，重新调用API
        this.dao.loadAdvertisements(false, this.forceRefresh, this.cacheKey, this.callback);
    }

    @Override
    public void onFail() {
        // 重新登录失败, 返回之前的错误
        this.callback.onError(this.errorBean);
    }

}
