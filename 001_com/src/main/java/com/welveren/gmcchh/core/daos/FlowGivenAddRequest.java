package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * The owning DAO builds the body from the mobile number alone; tag, method and URL go to
 * XmlRequest unchanged.
 */
class FlowGivenAddRequest extends XmlRequest {
	final FlowGivenDao owner;

	final String number;

	FlowGivenAddRequest(FlowGivenDao userMember, String s, int i, String s1, Response.Listener listener,
						Response.ErrorListener errorListener, String s2) {
		super(s, i, s1, listener, errorListener);
		owner = userMember;
		number = s2;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return owner.encodeBody(number);
	}
}
