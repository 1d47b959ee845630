/*
 * Request owned by AdvertisementDao rather than FlowGivenDao. For methods that carry a body,
 * Volley calls getBody, which returns the bytes that AdvertisementDao's encodeBody builds from the
 * number given at construction.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class SignedDaoRequest extends XmlRequest {
	final AdvertisementDao owner;
	final String number;

	SignedDaoRequest(AdvertisementDao owner, String tag, int method, String url, Response.Listener listener,
					 Response.ErrorListener errorListener, String number) {
		super(tag, method, url, listener, errorListener);
		this.owner = owner;
		this.number = number;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return owner.encodeBody(number);
	}
}
