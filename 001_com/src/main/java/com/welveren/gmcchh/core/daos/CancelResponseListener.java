/*
 * Success listener for fetchCancel: it normalises the reply to JSON text and hands it to the
 * limiter along with CancelResultCallback, which parses it.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class CancelResponseListener implements Response.Listener<String> { 
	final SyleFenCancelDao dao;
	final boolean refresh;
	final String number;
	final ResultCallback listener;
	final ErrorBean errorBean;

	CancelResponseListener(SyleFenCancelDao dao, boolean refresh,String number,ResultCallback listener,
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
			// Parsing only tests whether the text is already JSON, and if so it passes on
			// unchanged.
			new JSONObject(result);
		} catch (Exception e) {
			// Text that is not JSON is decoded with the current login name and is not checked
			// again.
			result = ResponseDecoder.decode(AppConstants.getLoginName(), result);
		}
		this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_006",result, new CancelResultCallback(this)); 
	}
}
