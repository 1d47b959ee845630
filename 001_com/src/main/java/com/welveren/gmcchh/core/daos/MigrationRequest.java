/*
 * Volley request used with OnlineServiceDao. It stores the body string raw and encodes it through
 * the dao's encodeBody each time Volley reads the request body.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class MigrationRequest extends XmlRequest {
    final OnlineServiceDao dao;
    final String body;

	MigrationRequest(OnlineServiceDao dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
		super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return dao.encodeBody(body);
	}
}
