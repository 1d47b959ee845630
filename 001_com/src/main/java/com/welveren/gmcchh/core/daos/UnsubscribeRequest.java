/*
 * Volley request whose body is the phone number passed through BusinessUnsubscribeDao.encodeBody
 * whenever Volley calls getBody; its tag is what the dao's clear cancels by.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class UnsubscribeRequest extends XmlRequest {
    final BusinessUnsubscribeDao dao;
    final String body;

    UnsubscribeRequest(BusinessUnsubscribeDao dao, String tag, int method, String url, Response.Listener listener, 
            Response.ErrorListener errorListener, String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return dao.encodeBody(body);
    }
}
