/*
 * Receives the hall-list response, normalises it to JSON text and passes it to the repeat-call
 * guard with a SyleFenNewCallback built from this listener. The listener holds every loadWhere
 * argument, including number, city and brand, along with the call's error bean, so the callback it
 * creates can read them back.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONObject;

class SyleFenWhereResponseListener implements Response.Listener<String> {

	final SyleFenWhereDao dao;
	final boolean isRefresh;
	final boolean isLocal;
	final String number;
	final String city;
	final String brand;
	final ResultCallback callback;
	final ErrorBean errorBean;

	SyleFenWhereResponseListener(SyleFenWhereDao dao, boolean isRefresh,
			boolean isLocal, String number, String city, String brand,
			ResultCallback callback, ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.isRefresh = isRefresh;
		this.isLocal = isLocal;
		this.number = number;
		this.city = city;
		this.brand = brand;
		this.callback = callback;
		this.errorBean = errorBean;
	}

	/**
	 * A body that is not a JSON object is decoded with ResponseDecoder under the current login
	 * name before it is guarded; a body that is already JSON passes through untouched.
	 */
	@Override
	public void onResponse(String response) {
		// 首先尝试解析JSON
		try {
			// 尝试解析
			new JSONObject(response);
			// 获取成功
		} catch (Exception e) {
			// 解析失败,尝试解密
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}

		// handleResponse receives either the original JSON or the decrypted text, and
		// SyleFenNewCallback handles the outcome.
		this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_002", response,
				new SyleFenNewCallback(this));
	}

}
