/*
 * Takes the reservation service's answer, decodes it if it is not already a JSON object, and hands
 * the resulting text to the repeat-call guard with a SyleFenReservationResultCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONObject;

class SyleFenReservationResponseListener implements Response.Listener<String> {

	final SyleFenReservationDao dao;
	final boolean isRefresh;
	final String body;
	final ResultCallback callback;
	final ErrorBean errorBean;

	
	SyleFenReservationResponseListener(SyleFenReservationDao dao, boolean isRefresh,
			String body, ResultCallback callback, ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.isRefresh = isRefresh;
		this.body = body;
		this.callback = callback;
		this.errorBean = errorBean;
	}


	@Override
	public void onResponse(String response) {
		// The JSONObject is built only as a test and then discarded; ResponseDecoder, keyed by the
		// login name, runs only when that test throws.
		try {
			// 尝试解析
			new JSONObject(response);
			// 获取成功
		} catch (Exception e) {
			// 解析失败,尝试解：解密
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}

		this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_005", response,
				new SyleFenReservationResultCallback(this));
	}

}
