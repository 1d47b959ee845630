/*
 * Volley error listener for fetchCancel that holds what a repeat call needs; CancelErrorCallback
 * reads these fields through its parent reference.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class CancelErrorListener implements Response.ErrorListener {
	final SyleFenCancelDao dao;
	final boolean refresh;
	/**
	 * The request body passed to fetchCancel, kept so it can be resent.
	 */
	final String number;
	final ResultCallback listener;
	final ErrorBean errorBean;

	CancelErrorListener(SyleFenCancelDao dao, boolean refresh,String number,ResultCallback listener,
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
		// The VolleyError is ignored, and empty content goes to the limiter under the key
		// fetchCancel recorded.
		dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_006","", new CancelErrorCallback(this));
	}

}
