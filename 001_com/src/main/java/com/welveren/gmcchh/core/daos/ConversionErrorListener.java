/*
 * Turns a Volley error on the conversion request into a limiter decision instead of an immediate
 * error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class ConversionErrorListener implements Response.ErrorListener {
    final IntegralExchangeDao dao;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    ConversionErrorListener(IntegralExchangeDao integralExchangeDao, String requestBody, ResultCallback resultCallback, ErrorBean errorBean) {
        this.dao = integralExchangeDao;
        this.requestBody= requestBody;
        this.callback = resultCallback;
        this.error = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // No response exists here, so "" is passed. ConversionErrorCallback then either resubmits
        // or calls onError with the shared ErrorBean.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_430_012_001_002", "", new ConversionErrorCallback(this));
    }
}
