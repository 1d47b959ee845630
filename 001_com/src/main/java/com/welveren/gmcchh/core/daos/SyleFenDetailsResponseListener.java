/*
 * Normalises the details response to JSON text and passes it to the repeat-call guard with a
 * SyleFenDetailsResultCallback, which either reissues loadDetails or reads the result code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONObject;

class SyleFenDetailsResponseListener implements Response.Listener<String> {

	final SyleFenDetailsDao dao;
	final boolean isRefresh;
	final String body;
	final ResultCallback callback;
	final ErrorBean errorBean;

	SyleFenDetailsResponseListener(SyleFenDetailsDao dao, boolean isRefresh,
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
		// If the body does not parse as a JSON object, ResponseDecoder decodes it using the login
		// name, and the decoded text replaces the original for every later step.
		try {
			// 尝试解析
			new JSONObject(response);
			// 获取成功
		} catch (Exception e) {
			// 解析失败,尝试解：解密
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}
		this.dao.repeatCallLimiter.guardCall("GMCCAPP_410_003_001_004", response,
				new SyleFenDetailsResultCallback(this));
	}

}
