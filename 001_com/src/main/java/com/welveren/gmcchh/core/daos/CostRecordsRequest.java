/*
 * Volley request for the cost-records service whose POST body is built by the DAO from the phone
 * number.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class CostRecordsRequest extends XmlRequest {
    final CostRecordsDao dao;
    final String phoneNumber;

    CostRecordsRequest(CostRecordsDao dao, String tag, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String phoneNumber) {
        super(tag, method, url, responseListener, errorListener);
        this.dao = dao;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Volley asks for the body when it sends the request, and the encoding is delegated to the
        // DAO's encodeBody.
        return dao.encodeBody(phoneNumber);
    }
}
