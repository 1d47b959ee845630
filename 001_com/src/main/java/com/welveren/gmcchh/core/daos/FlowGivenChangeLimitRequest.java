/*
 * Request for the change-limit service. Its getBody, which Volley calls when sending the POST,
 * returns the bytes that the owning FlowGivenDao's encodeBody builds from the member number given
 * at construction.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class FlowGivenChangeLimitRequest extends XmlRequest {
	final FlowGivenDao owner;
	final String number;

	FlowGivenChangeLimitRequest(FlowGivenDao owner, String tag, int method, String url, Response.Listener listener,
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
