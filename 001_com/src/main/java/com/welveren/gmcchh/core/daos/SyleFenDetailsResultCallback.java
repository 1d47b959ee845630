/*
 * Finishes a guarded details response: onSuccess repeats loadDetails, and onFailure branches on
 * result, giving the caller parseDetails' bean for "000", checking the session for "010", and
 * otherwise reporting desc through the shared error bean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenDetailsBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class SyleFenDetailsResultCallback implements RepeatCallLimiter.RepeatCallback {

	final SyleFenDetailsResponseListener listener;

	SyleFenDetailsResultCallback(SyleFenDetailsResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		listener.dao.loadDetails(listener.isRefresh, listener.body,
				listener.callback);
	}

	@Override
	public void onFailure(String strResponse) {
		try {
			// 解析数据体
			JSONObject jsonObject = new JSONObject(strResponse);
			String result = jsonObject.getString("result");
			String desc = jsonObject.getString("desc");

			// 判断错误码
			if (TextUtils.equals("000", result)) {
				// 解析
				SyleFenDetailsBean detailsBean = listener.dao
						.parseDetails(strResponse);
				listener.callback.onSuccess(detailsBean);
			} else if (TextUtils.equals("010", result)) { // session过期
				// Without isRefresh an expired session is reported at once; with it,
				// SyleFenDetailsRetryCallback reruns loadDetails with isRefresh false, which
				// limits each request to one session check.
				if (!listener.isRefresh) {
					listener.callback.onError(listener.errorBean);
				} else {
					LoginSessionDao loginSessionDao = new LoginSessionDao();
					loginSessionDao
							.checkSession(new SyleFenDetailsRetryCallback(this));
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
