/*
 * Volley error listener for fetchBook that keeps the dao, refresh flag, caller listener and error
 * bean, which BookErrorCallback reads back through its parent field.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class BookErrorListener implements Response.ErrorListener {
	final SyleFenBookDao dao;
	final boolean refresh;
	final ResultCallback listener;
	final ErrorBean errorBean;

	BookErrorListener(SyleFenBookDao dao, boolean refresh,ResultCallback listener,
			ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.refresh = refresh;
		this.listener = listener;
		this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The VolleyError is ignored, and empty content goes to the limiter under the key
		// fetchBook recorded.
		dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_008","", new BookErrorCallback(this));
	}

}
