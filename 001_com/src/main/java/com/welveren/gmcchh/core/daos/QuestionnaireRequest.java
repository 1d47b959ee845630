package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

class QuestionnaireRequest extends DaoSupport.XmlRequest {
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
