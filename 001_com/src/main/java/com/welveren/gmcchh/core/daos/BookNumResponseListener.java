/*
 * Success listener for fetchBookNum: it normalises the reply to JSON text and hands it to the
 * limiter along with BookNumResultCallback, which parses it.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class BookNumResponseListener implements Response.Listener<String> {
	final SyleFenBookNumDao dao;
	final boolean refresh;
	final String number;
	final ResultCallback listener;
	final ErrorBean errorBean;

	BookNumResponseListener(SyleFenBookNumDao dao, boolean refresh,String number,ResultCallback listener,
			ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.refresh = refresh;
		this.number = number;
		this.listener = listener;
		this.errorBean = errorBean;
	}

	@Override
	public void onResponse(String response) {
		String result =  response;
		try {
			// The parse is only a probe, so text that is already JSON passes on unchanged.
			new JSONObject(result);
		} catch (Exception e) {
			// Any parse failure is treated as an encoded reply and decoded with the current login
			// name, and the decoded text is not checked again here.
			result = ResponseDecoder.decode(AppConstants.getLoginName(), result);
		}
		// Uses the same key that fetchBookNum recorded before queueing.
		this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_007",result, new BookNumResultCallback(this));
	}
}
