/*
 * Volley request for searches that keeps the keyword and lets the DAO encode it as the body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class SearchRequest extends XmlRequest {
    final BusinessManagementSearchDao dao;
    final String keyword;

    SearchRequest(BusinessManagementSearchDao dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String keyword) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.keyword = keyword;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Volley calls this when the request is sent, so the body is built then rather than in the
        // constructor.
        return dao.encodeBody(keyword);
    }
}
