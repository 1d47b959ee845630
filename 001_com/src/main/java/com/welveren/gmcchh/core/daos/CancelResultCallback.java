/*
 * Maps a cancel reply's "result" code to the caller: "000" succeeds with that code string as the
 * value, "010" either reports or checks the session once, and other codes report the server's
 * desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class CancelResultCallback implements RepeatCallLimiter.RepeatCallback {
	final CancelResponseListener parent;

	CancelResultCallback(CancelResponseListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onFailure(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			String resultCode = jsonObject.getString("result");
			String desc = jsonObject.getString("desc");
			if (TextUtils.equals(resultCode, "000")) {
				// The success value is the literal code "000", and no other reply field is read.
				parent.listener.onSuccess(resultCode);
			} else if (TextUtils.equals(resultCode, "010")) {
				// Only a call made with refresh true checks the session, and the retry passes
				// false.
				if (!parent.refresh) {
					parent.listener.onError(parent.errorBean);
				} else {
					LoginSessionDao reloginHelper = new LoginSessionDao();
					reloginHelper.checkSession(new CancelRetryCallback(this));
				}
			} else {
				parent.errorBean.message = desc;
				parent.listener.onError(parent.errorBean);
			}
		} catch (Exception e) {
			// A missing "result" or "desc" also ends here, after the stack trace is printed.
			e.printStackTrace();
			parent.listener.onError(parent.errorBean);
		}
	}

	@Override
	public void onSuccess() {
		parent.dao.fetchCancel(parent.refresh, parent.number, parent.listener);
	}
}
