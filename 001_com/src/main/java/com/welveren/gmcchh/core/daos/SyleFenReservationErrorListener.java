/*
 * Handles a network failure of the reservation request by asking the repeat-call guard, with an
 * empty response text, whether to call loadReservation again. The stored isRefresh, body, callback
 * and error bean pass into SyleFenReservationErrorRetryCallback for either outcome.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SyleFenReservationErrorListener implements Response.ErrorListener {

	final SyleFenReservationDao dao;
	final boolean isRefresh;
	final String body;
	final ResultCallback callback;
	final ErrorBean errorBean;

	
	SyleFenReservationErrorListener(SyleFenReservationDao dao,
			boolean isRefresh, String body, ResultCallback callback,
			ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.isRefresh = isRefresh;
		this.body = body;
		this.callback = callback;
		this.errorBean = errorBean;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_005",
				"", new SyleFenReservationErrorRetryCallback(this));
	}
}
