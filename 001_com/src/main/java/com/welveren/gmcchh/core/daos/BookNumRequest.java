/*
 * Volley POST request for the remaining-count query; getBody returns SyleFenBookNumDao.encodeBody
 * applied to the stored raw body string.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class BookNumRequest extends XmlRequest { 
	final String body;
	final SyleFenBookNumDao dao;

	BookNumRequest(SyleFenBookNumDao dao, String tag, int method,String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener, final String body) {
		super(tag, method, url, listener, errorListener);
		this.dao = dao;
		this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// Encoded afresh on each getBody call, while the stored string stays as given.
		return dao.encodeBody(body);
	}		
}
