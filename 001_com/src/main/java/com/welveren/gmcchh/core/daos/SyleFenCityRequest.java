/*
 * A request whose body is the given string, encoded by the dao each time Volley asks for it; tag,
 * method, URL and listeners pass through to XmlRequest.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import app.net.XmlRequest;
import com.android.volley.Response;

class SyleFenCityRequest extends XmlRequest {
    final SyleFenCityDao2 dao;
    final String body;

    SyleFenCityRequest(SyleFenCityDao2 dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }
}
