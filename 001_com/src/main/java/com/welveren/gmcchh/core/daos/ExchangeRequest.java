/*
 * POST request for the exchange query. Its body is requestBody encoded by dao.encodeBody when
 * Volley asks for it; the retryable flag is kept by the listeners, not here.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

 class ExchangeRequest extends XmlRequest {
    final IntegralExchangeDao dao;
    final String requestBody;

    ExchangeRequest(IntegralExchangeDao integralExchangeDao, String tag, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String requestBody) {
        super(tag, method, url, responseListener, errorListener);
        this.dao = integralExchangeDao;
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return this.dao.encodeBody(requestBody);
    }
}
