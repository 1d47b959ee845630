package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

/**
 * Share request whose body is built by the DAO.
 */
class ShareBodyRequest extends XmlRequest {
    final ShareDao dao;
    final String requestBody;

    ShareBodyRequest(ShareDao dao, String str, int i, String str2, Response.Listener listener, Response.ErrorListener errorListener, String str3) {
        super(str, i, str2, listener, errorListener);
        this.dao = dao;
        this.requestBody = str3;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoded from the stored text through dao.encodeBody each time the body is requested.
        return dao.encodeBody(this.requestBody);
    }
}
