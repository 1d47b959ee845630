package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

import java.util.List;

import app.net.ResultCallback;

/**
 * 会话校验后重新加载广告，不再校验会话
 */
class AdvertisementSessionCallback implements SessionCallback {
    final AdvertisementDao dao;
    final boolean refreshing;
    final String cacheKey;
    final ResultCallback<List<ProductInfo>> callback;
    final ErrorBean errorBean;

    AdvertisementSessionCallback(AdvertisementDao dao, boolean refreshing, String cacheKey,
                                 ResultCallback<List<ProductInfo>> callback, ErrorBean errorBean) {
        this.dao = dao;
        this.refreshing = refreshing;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onRetry() {
        dao.loadAdvertisements(false, refreshing, cacheKey, callback);
    }

    @Override
    public void onFail() {
        callback.onError(errorBean);
    }
}
