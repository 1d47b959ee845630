/*
 * Decides what a transport error on a city-list load becomes. onSuccess repeats the load with the
 * original arguments, and onFailure reports the shared ErrorBean to the caller's callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SyleFenCityErrorCallback implements RepeatCallLimiter.RepeatCallback {
    final SyleFenCityErrorListener2 outer;

    SyleFenCityErrorCallback(SyleFenCityErrorListener2 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        outer.dao.loadCities(outer.isRefresh, outer.cityId, outer.isLocal, outer.areaId, outer.callback);
    }

    @Override
    public void onFailure(String message) {
        outer.callback.onError(outer.errorBean);
    }
}
