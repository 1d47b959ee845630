package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * Re-login outcome for an advertisement load. Success reloads with the same key and callback;
 * failure reports the error recorded before re-login.
 */
class NotHandledClickListener implements ReloginHelper.ReloginListener {

    final AdvertisementDao dao;

    final boolean forceRefresh;

    final String cacheKey;

    final HttpRequestBuilder.ResultCallback callback;

    final ErrorBean errorBean;

    NotHandledClickListener(
            AdvertisementDao dao,
            boolean forceRefresh,
            String key,
            HttpRequestBuilder.ResultCallback callback,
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
