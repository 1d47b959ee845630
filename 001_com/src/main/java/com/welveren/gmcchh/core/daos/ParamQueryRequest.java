/*
 * Transfer request whose body is the param string, encoded by ProductFlowExchangeDao.encodeBody
 * whenever Volley asks for the body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class ParamQueryRequest extends XmlRequest {
    final ProductFlowExchangeDao dao;

    final String param;

    ParamQueryRequest(ProductFlowExchangeDao dao, String tag, int method, String url,
                      Response.Listener listener, Response.ErrorListener errorListener,
                      String param) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.param = param;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The listeners keep the same param, so a retry rebuilds a request with an identical body.
        return dao.encodeBody(param);
    }
}
