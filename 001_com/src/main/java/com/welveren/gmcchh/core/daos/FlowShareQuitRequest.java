/*
 * Volley request for leaving the share group. Its body is the payload passed through
 * FlowShareDao.encodeBody when Volley asks for it, and its tag is the daoName string that clear()
 * cancels by.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class FlowShareQuitRequest extends XmlRequest{
    final FlowShareDao dao;
    final String body;

    FlowShareQuitRequest(FlowShareDao dao, String tag, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(tag, method, url, responseListener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }
}
