/*
 * Interprets the remaining-count reply by its "result" code: "000" delivers remainNumber, "010"
 * either reports an error or checks the session once, and any other code reports the server's
 * desc. onSuccess repeats the whole fetch instead.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class BookNumResultCallback implements RepeatCallLimiter.RepeatCallback {
	final BookNumResponseListener parent;

	BookNumResultCallback(BookNumResponseListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onFailure(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// getString throws when "result" or "desc" is missing, which lands in the catch with
			// the default message.
			String resultCode = jsonObject.getString("result");
			String desc = jsonObject.getString("desc");
			if (TextUtils.equals(resultCode, "000")) {
				String result = jsonObject.getString("remainNumber");		
				parent.listener.onSuccess(result);
			} else if (TextUtils.equals(resultCode, "010")) {
				// The refresh flag allows one session check, and the retry passes false, so a
				// repeated "010" stops here.
				if (!parent.refresh) {
					parent.listener.onError(parent.errorBean);
				} else {
					LoginSessionDao reloginHelper = new LoginSessionDao();
					reloginHelper.checkSession(new BookNumRetryCallback(this));
				}
			} else {
				// Replaces the default message with the server's text before reporting.
				parent.errorBean.message = desc;
				parent.listener.onError(parent.errorBean);
			}
		} catch (Exception e) {
			parent.listener.onError(parent.errorBean);
		}
	}

	@Override
	public void onSuccess() {
		parent.dao.fetchBookNum(parent.refresh, parent.number, parent.listener);
	}
}
