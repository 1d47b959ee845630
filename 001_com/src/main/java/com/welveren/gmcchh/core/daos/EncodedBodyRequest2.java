/*
 * Volley request tied to an EsCodeMigrationDao. It keeps its body as a String and turns it into
 * bytes only when Volley calls getBody, through the owner's encodeBody, so the login name in force
 * at send time decides the encoding.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * 业务方法请求
 */
class EncodedBodyRequest2 extends XmlRequest {
    final EsCodeMigrationDao owner;
    final String body;
    EncodedBodyRequest2(EsCodeMigrationDao owner, String tag, int method, String url,
                       Response.Listener<String> listener,
                       Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
