/*
 * Volley request for the details service that keeps the caller's raw body and builds the bytes to
 * send only when getBody is called, leaving the encoding to the owning DAO's encodeBody.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class SyleFenDetailsRequest extends XmlRequest {

	final SyleFenDetailsDao dao;
	final String body;

	SyleFenDetailsRequest(SyleFenDetailsDao dao,
			String tag, int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener, String body) {
		super(tag, method, url, listener, errorListener);
		this.dao = dao;
		this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return dao.encodeBody(body);
	}

}
