/*
 * Settles a guarded city response: onSuccess reissues fetchCity, and onFailure branches on the
 * JSON result code, delivering a parsed bean, starting a session check, or reporting the shared
 * error bean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenCityBean;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class SyleFenCityResultCallback implements RepeatCallLimiter.RepeatCallback {

	final SyleFenCityResponseListener listener;

	SyleFenCityResultCallback(SyleFenCityResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		listener.dao.fetchCity(listener.isRefresh, listener.isLocal,
				listener.cacheKey, listener.callback);
	}

	@Override
	public void onFailure(String response) {
		try {
			// 解析数据
			JSONObject jsonObject = new JSONObject(response);
			// Both keys are read with getString, so a body missing either one throws and falls
			// into the catch, which reports the error bean with its default message.
			String result = jsonObject.getString("result");
			String desc = jsonObject.getString("desc");
			// 开始解析数据
			if (TextUtils.equals("000", result)) {
				SyleFenCityBean cityBean = listener.dao.parseCity(response);
				LogUtils.verbose("devuser", "营业厅返回数据2" + "GMCCAPP_410_003_001_003"
						 + response);
				if (cityBean != null) {
					listener.callback.onSuccess(cityBean);
					// The raw response is cached under cacheKey only when parseCity succeeded, and
					// only after the caller has received the bean.
					CacheManager.getInstance().saveValue(listener.cacheKey,
							"service_hall_information", response);
				} else {
					listener.errorBean.message = desc;
					listener.callback.onError(listener.errorBean);
				}
			} else if (TextUtils.equals("010", result)) { // session过期
				// Only a refreshing call checks the session; the retry it triggers passes
				// isRefresh false, so a second expired-session reply goes straight to onError and
				// does not loop.
				if (!listener.isRefresh) {
					listener.callback.onError(listener.errorBean);
				} else {
					LoginSessionDao loginSessionDao = new LoginSessionDao();
					loginSessionDao.checkSession(new SyleFenCityRetryCallback(this));
				}

			} else {
				listener.errorBean.message = desc;
				listener.callback.onError(listener.errorBean);
			}
		} catch (Exception ex) {
			listener.callback.onError(listener.errorBean);
		}

	}

}
