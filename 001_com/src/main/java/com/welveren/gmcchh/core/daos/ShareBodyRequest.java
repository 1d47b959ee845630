/*
 * Volley XML request for the share load whose body comes from the dao: the raw body string is kept
 * and run through dao.encodeBody whenever Volley asks for the bytes to send.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class ShareBodyRequest extends XmlRequest {
    final ShareDao dao;
    final String requestBody;

    ShareBodyRequest(ShareDao dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String requestBody) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(this.requestBody);
    }
}
