/*
 * Builds the Volley request for the link service. Its body is WapUrlDao.encodeBody applied to
 * params, so the dao controls the wire encoding.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class LinkRequest extends XmlRequest {
    final WapUrlDao dao;
    final String params;

    LinkRequest(WapUrlDao dao, String tag, int getOrPost, String url,
            Response.Listener<String> responseListener, Response.ErrorListener errorListener, String params) {
        super(tag, getOrPost, url, responseListener, errorListener);
        this.dao = dao;
        this.params = params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Volley calls this when writing the body; params is the key that loadUrl passed in.
        return dao.encodeBody(params);
    }
}
