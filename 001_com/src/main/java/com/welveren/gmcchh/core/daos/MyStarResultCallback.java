/*
 * Reads a star-level reply after the limiter. A 000 reply delivers the parsed bean, a 010 either
 * fails or starts a session check, and any other code reports the server's desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.MyStarBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class MyStarResultCallback implements RepeatCallLimiter.RepeatCallback {

	final MyStarResponseListener listener;

	MyStarResultCallback(MyStarResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		listener.owner.loadMyStar(listener.forceRefresh, listener.key, listener.callback);
	}

	@Override
	public void onFailure(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String result = json.getString("result");
			String desc = json.getString("desc");
			// The result code is set before branching, so every onError below for a readable reply
			// carries it.
			listener.errorBean.code = result;
			if (TextUtils.equals("000", result)) {
				MyStarBean myStarBean = listener.owner.parseMyStar(response);
				if (myStarBean != null) {
					listener.callback.onSuccess(myStarBean);
				} else {
					// A 000 reply without starlevelInfo ends here with the default message.
					listener.callback.onError(listener.errorBean);
				}
			} else if (TextUtils.equals("010", result)) {
				if (!listener.forceRefresh) {
					listener.callback.onError(listener.errorBean);
					return;
				}
				// 自动登录并重试
				new LoginSessionDao().checkSession(new MyStarLoginListener(this));
			} else {
				listener.errorBean.message = desc;
				listener.callback.onError(listener.errorBean);
			}
		} catch (JSONException e) {
			listener.callback.onError(listener.errorBean);
		}
	}

}
