/*
 * Volley request for the questionnaire submit. It keeps the raw body and asks the owning dao to
 * encode it whenever Volley requests the bytes.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class QuestionnaireRequest extends XmlRequest {
	final QuestionnaireResultsDao owner;
	final String body;

	/**
	 * tag is what clear() cancels by, and body is the unencoded body.
	 */
	QuestionnaireRequest(QuestionnaireResultsDao owner, String tag, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener, String body) {
		super(tag, method, url, listener, errorListener);
		this.owner = owner;
		this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// Encoding happens at send time, so the body field stays the plain text the resubmit paths
		// reuse.
		return owner.encodeBody(body);
	}
}
