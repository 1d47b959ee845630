/*
 * Success listener for fetchBook: it turns the reply into JSON text and passes it, with
 * BookResultCallback, to the limiter under the key fetchBook recorded.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class BookResponseListener implements Response.Listener<String> {
	final SyleFenBookDao dao;
	final boolean refresh;
	final ResultCallback listener;
	final ErrorBean errorBean;

	BookResponseListener(SyleFenBookDao dao, boolean refresh,ResultCallback listener,
			ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.refresh = refresh;
		this.listener = listener;
		this.errorBean = errorBean;
	}

	@Override
	public void onResponse(String response) {
		String result =  response;
		try {
			// This is a probe only, so JSON text passes through unchanged.
			new JSONObject(result);
		} catch (Exception e) {
			// Otherwise the reply is decoded with the current login name and sent on without
			// further checks.
			result = ResponseDecoder.decode(AppConstants.getLoginName(), result);
		}
		dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_008",result, new BookResultCallback(this));
	}
}
