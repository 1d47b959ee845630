package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class ReceiveDiscountRequest extends XmlRequest {
    final ReceiveDiscountInfoDao owner;
    final String body;

    /**
     * s is the tag that clear() cancels by, i is the request method, s1 is the URL and s2 is the
     * unencoded body.
     */
    ReceiveDiscountRequest(ReceiveDiscountInfoDao questionnaireresultsdao, String s, int i, String s1,
                           Response.Listener responselistener, Response.ErrorListener errorlistener, String s2) {
        super(s, i, s1, responselistener, errorlistener);
        this.owner = questionnaireresultsdao;
        this.body = s2;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
