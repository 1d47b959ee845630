package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.DaoSupport.BaseRequest;
import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

class CostRecordsRequest extends BaseRequest {
    final CostRecordsDao dao;
    final String phoneNumber;

    CostRecordsRequest(CostRecordsDao dao, String tag, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String phoneNumber) {
        super(tag, method, url, responseListener, errorListener);
        this.dao = dao;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The dao builds the POST body from this request's phone number, so each request queries
        // the number it was created with.
        return dao.encodeBody(phoneNumber);
    }
}
