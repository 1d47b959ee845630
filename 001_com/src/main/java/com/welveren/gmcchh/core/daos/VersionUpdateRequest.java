/*
 * Builds the Volley request for the version-update service. Its body is
 * VersionUpdateDao.encodeBody applied to params, so the dao controls the wire encoding.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class VersionUpdateRequest extends XmlRequest {
    final VersionUpdateDao dao;
    final String params;

    VersionUpdateRequest(VersionUpdateDao dao, String tag, int getOrPost, String url,
            Response.Listener<String> responseListener, Response.ErrorListener errorListener, String params) {
        super(tag, getOrPost, url, responseListener, errorListener);
        this.dao = dao;
        this.params = params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Volley calls this when writing the body; it encodes whatever params the dao supplied.
        return dao.encodeBody(params);
    }
}
