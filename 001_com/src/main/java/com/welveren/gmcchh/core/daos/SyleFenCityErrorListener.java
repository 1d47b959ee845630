/*
 * Turns a network failure of the city request into a check by the DAO's repeat-call guard. It
 * keeps every fetchCity argument and the shared error bean, so the guard's callback can either
 * fetch again or report the error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SyleFenCityErrorListener implements Response.ErrorListener {

	final SyleFenCityDao dao;
	final boolean isRefresh;
	final boolean isLocal;
	final String cacheKey;
	final ResultCallback callback;
	final ErrorBean errorBean;

	SyleFenCityErrorListener(SyleFenCityDao dao,
			boolean isRefresh, boolean isLocal, String cacheKey,
			ResultCallback callback, ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.isRefresh = isRefresh;
		this.isLocal = isLocal;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// No body arrived, so the guard gets an empty response text under the city service code,
		// and SyleFenCityErrorRetryCallback chooses between a new fetch and onError.
		dao.repeatCallLimiter.guardCall(
				"GMCCAPP_410_003_001_003",
				"", new SyleFenCityErrorRetryCallback(this));
	}
}
