/*
 * Volley request that sends a string body through SyleFenNewDao: whenever Volley asks getBody for
 * bytes, the stored raw string is handed to the dao's encodeBody.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class BodyRequest5 extends XmlRequest {
	final String body;
	final SyleFenNewDao dao;

	BodyRequest5(SyleFenNewDao dao, String tag, int method,String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener, String body) {
		super(tag, method, url, listener, errorListener);
		this.dao = dao;
		this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// Encoding runs on every call, so the stored string is never changed.
		return dao.encodeBody(body);
	}
}
