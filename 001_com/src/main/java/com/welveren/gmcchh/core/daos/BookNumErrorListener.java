/*
 * Volley error listener for fetchBookNum that keeps everything a repeat call needs, for
 * BookNumErrorCallback to read through its parent field.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class BookNumErrorListener implements Response.ErrorListener {
	final SyleFenBookNumDao dao;
	final boolean refresh;
	/**
	 * Holds the request body that fetchBookNum received, so a repeat call resends it unchanged.
	 */
	final String number;
	final ResultCallback listener;
	final ErrorBean errorBean;

	BookNumErrorListener(SyleFenBookNumDao dao, boolean refresh,String number,ResultCallback listener,
			ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.refresh = refresh;
		this.number = number;
		this.listener = listener;
		this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The VolleyError itself is dropped, and empty content goes to the limiter under the key
		// fetchBookNum recorded.
		dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_007","", new BookNumErrorCallback(this));
	}

}
