/*
 * Volley request for the reservation service that holds the caller's raw body and has the owning
 * DAO's encodeBody produce the bytes whenever Volley asks for the body through getBody.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class SyleFenReservationRequest extends XmlRequest {

	final SyleFenReservationDao dao;
	final String body;
	
	SyleFenReservationRequest(SyleFenReservationDao dao,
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
