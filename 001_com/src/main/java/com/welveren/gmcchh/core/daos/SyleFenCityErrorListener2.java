package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.ResponseListeners;
import com.welveren.gmcchh.volley.VolleyError;

class SyleFenCityErrorListener2 implements ResponseListeners.ErrorListener {
    final SyleFenCityDao2 dao;
    final boolean isRefresh;
    final String cityId;
    final boolean isLocal;
    final String areaId;
    final HttpHelper.ResultCallback callback;
    final ErrorBean errorBean;

    SyleFenCityErrorListener2(SyleFenCityDao2 dao, boolean isRefresh, String cityId, boolean isLocal, String areaId, HttpHelper.ResultCallback callback, ErrorBean errorBean) {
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
        dao.authHelper.guardCall("GMCCAPP_410_003_001_003", "", new SyleFenCityErrorCallback(this));
    }
}
