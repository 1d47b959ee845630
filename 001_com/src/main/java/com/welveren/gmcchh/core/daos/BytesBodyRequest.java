/*
 * Request whose body is built only when the body is asked for: the stored string is handed to the
 * owning FlowShareDao's encodeBody at that moment.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class BytesBodyRequest extends XmlRequest {

    final FlowShareDao dao;

    final String body;

    BytesBodyRequest(FlowShareDao dao,
                     String tag,
                     int method,
                     String url,
                     Response.Listener listener,
                     Response.ErrorListener fallback,
                     String data) {
        super(tag, method, url, listener, fallback);
        this.dao = dao;
        this.body = data;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The encoding runs again on each call, so the bytes reflect what encodeBody returns at
        // send time.
        return this.dao.encodeBody(this.body);
    }
}
