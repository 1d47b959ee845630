/*
 * Continues a city-list load after a session renewal. onRetry reloads with isRefresh false, so a
 * second expired-session reply is reported instead of renewed again; onFail reports the error.
 */
package com.welveren.gmcchh.core.daos;

class SyleFenCityRetryCallback2 implements LoginSessionDao.SessionCallback {
    final SyleFenCityCallback outer;

    SyleFenCityRetryCallback2(SyleFenCityCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onRetry() {
        outer.outer.dao.loadCities(false, outer.outer.cityId, outer.outer.isLocal, outer.outer.areaId, outer.outer.callback);
    }

    @Override
    public void onFail() {
        outer.outer.callback.onError(outer.outer.errorBean);
    }
}
