package com.welveren.gmcchh.core.daos;

class SyleFenNewRetryCallback implements LoginSessionDao.SessionCallback {
    final SyleFenNewCallback outer;

    SyleFenNewRetryCallback(SyleFenNewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onRetry() {
        outer.request.dao.loadWhere(true, false, outer.request.city, outer.request.brand, outer.request.number, outer.request.callback);
    }

    @Override
    public void onFail() {
        outer.request.callback.onError(outer.request.errorBean);
    }
}
