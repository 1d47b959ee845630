package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * Same shape as the flow requests, but the body is built by the owning AdvertisementDao from the
 * number alone.
 */
class SignedDaoRequest extends XmlRequest {
	final AdvertisementDao owner;
	final String number;

	SignedDaoRequest(AdvertisementDao advertisement, String s, int i, String s1, Response.Listener listener,
					 Response.ErrorListener errorListener, String s2) {
		super(s, i, s1, listener, errorListener);
		owner = advertisement;
		number = s2;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return owner.encodeBody(number);
	}
}
