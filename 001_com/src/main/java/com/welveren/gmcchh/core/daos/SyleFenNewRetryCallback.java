/*
 * Continues a loadWhere request after a session renewal. onRetry reloads with isRefresh true and
 * isLocal false, and onFail reports the shared ErrorBean to the caller.
 */
package com.welveren.gmcchh.core.daos;

class SyleFenNewRetryCallback implements LoginSessionDao.SessionCallback {
    final SyleFenNewCallback outer;

    SyleFenNewRetryCallback(SyleFenNewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onRetry() {
        outer.listener.dao.loadWhere(true, false, outer.listener.city, outer.listener.brand, outer.listener.number, outer.listener.callback);
    }

    @Override
    public void onFail() {
        outer.listener.callback.onError(outer.listener.errorBean);
    }
}
