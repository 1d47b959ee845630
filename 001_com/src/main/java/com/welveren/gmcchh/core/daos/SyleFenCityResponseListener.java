/*
 * Receives the city response body, turns it into JSON text if it arrived encoded, and hands it to
 * the repeat-call guard along with a SyleFenCityResultCallback, which either fetches again or
 * parses the result.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 
 * Description: 营业厅获取城市信息
 */
class SyleFenCityResponseListener implements Response.Listener<String> {

	final SyleFenCityDao dao;
	final boolean isRefresh;
	final boolean isLocal;
	final String cacheKey;
	final ResultCallback callback;
	final ErrorBean errorBean;

	SyleFenCityResponseListener(SyleFenCityDao dao,
			boolean isRefresh, boolean isLocal, String cacheKey,
			ResultCallback callback, ErrorBean errorBean) {
		super();
		this.dao = dao;
		this.isRefresh = isRefresh;
		this.isLocal = isLocal;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.errorBean = errorBean;
	}

	@Override
	public void onResponse(String response) {

		// A body that already parses as a JSON object is kept as it is; anything else goes through
		// ResponseDecoder keyed by the login name, and if that output is still not JSON, the
		// result callback's catch reports the error bean.
		try {
			// 尝试解析
			new JSONObject(response);
			// 获取成功
		} catch (Exception e) {
			// 解析失败,尝试解：解密
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}

		// The listener keeps every fetchCity argument so that SyleFenCityResultCallback can
		// repeat the call exactly.
		dao.repeatCallLimiter.guardCall(
				"GMCCAPP_410_003_001_003",
				response, new SyleFenCityResultCallback(this));
	}

}
