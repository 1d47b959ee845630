/*
 * Holds the arguments of one city-list load so a network failure can be retried or reported.
 * SyleFenCityErrorCallback reads these fields to repeat loadCities or to report errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SyleFenCityErrorListener2 implements Response.ErrorListener {
    final SyleFenCityDao2 dao;
    final boolean isRefresh;
    final String cityId;
    final boolean isLocal;
    final String areaId;
    final ResultCallback callback;
    final ErrorBean errorBean;

    SyleFenCityErrorListener2(SyleFenCityDao2 dao, boolean isRefresh, String cityId, boolean isLocal, String areaId, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.isRefresh = isRefresh;
        this.cityId = cityId;
        this.isLocal = isLocal;
        this.areaId = areaId;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not inspected; an empty string goes to the limiter because there is
        // no reply to interpret.
        dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_003", "", new SyleFenCityErrorCallback(this));
    }
}
