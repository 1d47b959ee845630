/*
 * Sends a network failure of the details request to the repeat-call guard with an empty response,
 * together with a SyleFenDetailsErrorRetryCallback that holds isRefresh, body and callback so
 * loadDetails can run again.
 */
package com.welveren.gmcchh.core.daos;

import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SyleFenDetailsErrorListener implements Response.ErrorListener {

	final SyleFenDetailsDao dao;
	final boolean isRefresh;
	final String body;
	final ResultCallback callback;

	SyleFenDetailsErrorListener(SyleFenDetailsDao dao, boolean isRefresh,
			String body, ResultCallback callback) {
		super();
		this.dao = dao;
		this.isRefresh = isRefresh;
		this.body = body;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_004",
				"", new SyleFenDetailsErrorRetryCallback(this));
	}
}
