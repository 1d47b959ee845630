package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class SyleFenDetailsRequest extends XmlRequest {

	/**
	 * The raw body string is kept, and the bytes sent come from dao.encodeBody rather than from
	 * the string directly.
	 */
	final SyleFenDetailsDao dao;
	final String body;

	SyleFenDetailsRequest(SyleFenDetailsDao dao,
			String pServiceName, int pMethod, String pUrl,
			Response.Listener<String> pResponseListener,
			Response.ErrorListener pErrorListener, String body) {
		super(pServiceName, pMethod, pUrl, pResponseListener, pErrorListener);
		this.dao = dao;
		this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return dao.encodeBody(body);
	}

}
