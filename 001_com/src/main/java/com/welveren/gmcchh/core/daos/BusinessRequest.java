/*
 * Volley request used with BusinessUnsubscribeDao2. It keeps the body string unencoded and has the
 * dao's encodeBody turn it into bytes whenever Volley asks for the body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class BusinessRequest extends XmlRequest {
    final BusinessUnsubscribeDao2 dao;
    final String body;

	BusinessRequest(BusinessUnsubscribeDao2 dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
		super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return dao.encodeBody(body);
	}
}
