package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class SyleFenRequest extends XmlRequest {

	final String body;
	final BaseDao dao;

	SyleFenRequest(BaseDao dao, String tag, int method,String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener, String body) {
		super(tag, method, url, listener, errorListener);
		this.dao = dao;
		this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// Body bytes come from the owning dao encoding the raw string on each call.
		return dao.encodeBody(body);
	}
}
