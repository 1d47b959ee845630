package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

 /**
  * POST request for submitConversion whose body is the caller's requestBody.
  */
 class ConversionRequest extends DaoSupport.XmlRequest {
    final IntegralExchangeDao dao;
    final String requestBody;

    ConversionRequest(IntegralExchangeDao integralExchangeDao, String str, int i, String str2, Response.Listener responseListener, Response.ErrorListener errorListener, String requestBody) {
        super(str, i, str2, responseListener, errorListener);
        this.dao = integralExchangeDao;
        this.requestBody= requestBody;
    }

    @Override
    public byte[] a() throws AuthFailureError {
        // requestBody is captured at construction, so every resubmission encodes exactly the same
        // body.
        return this.dao.encodeBody(requestBody);
    }
}
