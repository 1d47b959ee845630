/*
 * POST request for the star level whose body comes from the owning DAO's encodeBody, applied to
 * the stored string when Volley asks for it.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class MyStarRequest extends XmlRequest {

	final MyStarDao owner;

	final String body;

	MyStarRequest(MyStarDao owner, String dao, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String body) {
		super(dao, method, url, listener, errorListener);
		this.owner = owner;
		this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return owner.encodeBody(body);
	}

}
