package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class QuestionnaireRequest extends XmlRequest {
	final QuestionnaireResultsDao owner;
	final String body;

	/**
	 * s is the tag that clear() cancels by, i is the request method, s1 is the URL and s2 is the
	 * unencoded body.
	 */
	QuestionnaireRequest(QuestionnaireResultsDao questionnaireresultsdao, String s, int i, String s1,
			Response.Listener responselistener, Response.ErrorListener errorlistener, String s2) {
		super(s, i, s1, responselistener, errorlistener);
		this.owner = questionnaireresultsdao;
		this.body = s2;
	}

	/**
	 * The stored body is kept raw and passed through the owner's encodeBody each time the body is
	 * requested.
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		return owner.encodeBody(body);
	}
}
