package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class CreditedLimitPositionRequest extends XmlRequest {
    final CreditedLimitPositionDao dao;

    CreditedLimitPositionRequest(CreditedLimitPositionDao dao, String tag, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(tag, method, url, responseListener, errorListener);
        this.dao = dao;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // This query sends no parameters: the POST body is the encoded empty text.
        return dao.encodeBody("");
    }
}
