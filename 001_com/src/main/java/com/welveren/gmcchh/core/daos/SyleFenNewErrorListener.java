package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.ResponseListeners;
import com.welveren.gmcchh.volley.VolleyError;

class SyleFenNewErrorListener implements ResponseListeners.ErrorListener {
    final SyleFenWhereDao dao;
    final boolean isRefresh;
    final boolean isLocal;
    final String number;
    final String city;
    final String brand;
    final HttpHelper.ResultCallback callback;
    final ErrorBean errorBean;

    SyleFenNewErrorListener(SyleFenWhereDao dao, boolean isRefresh, boolean isLocal, String number, String city, String brand, HttpHelper.ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.isRefresh = isRefresh;
        this.isLocal = isLocal;
        this.number = number;
        this.city = city;
        this.brand = brand;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dao.authHelper.guardCall("GMCCAPP_410_003_001_002", "", new SyleFenNewErrorCallback(this));
    }
}
