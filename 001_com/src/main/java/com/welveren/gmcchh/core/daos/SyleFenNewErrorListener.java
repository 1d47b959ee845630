/*
 * Keeps the arguments of one loadWhere request so a network failure can be retried or reported
 * through SyleFenNewErrorCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SyleFenNewErrorListener implements Response.ErrorListener {
    final SyleFenWhereDao dao;
    final boolean isRefresh;
    final boolean isLocal;
    final String number;
    final String city;
    final String brand;
    final ResultCallback callback;
    final ErrorBean errorBean;

    SyleFenNewErrorListener(SyleFenWhereDao dao, boolean isRefresh, boolean isLocal, String number, String city, String brand, ResultCallback callback, ErrorBean errorBean) {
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
        // The error detail is ignored; the limiter gets an empty reply under this request's key,
        // and SyleFenNewErrorCallback chooses between reloading and reporting.
        dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_002", "", new SyleFenNewErrorCallback(this));
    }
}
