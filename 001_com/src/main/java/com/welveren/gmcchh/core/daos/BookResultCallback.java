/*
 * Turns a booked-hall reply into a listener call: "000" parses it with parseBook, "010" either
 * reports or runs one session check, and other codes report the server's desc. onSuccess repeats
 * fetchBook.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenBookBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class BookResultCallback implements RepeatCallLimiter.RepeatCallback {
	final BookResponseListener parent;

	BookResultCallback(BookResponseListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onFailure(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			String resultCode = jsonObject.getString("result");
			String desc = jsonObject.getString("desc");
			if (TextUtils.equals("000", resultCode)) {
				// The full content is parsed again here, and parseBook returns null on any parse
				// error.
				SyleFenBookBean syleFenList = parent.dao.parseBook(content);
				if (syleFenList != null) {
					parent.listener.onSuccess(syleFenList);
				} else {
					// A "000" reply that parseBook rejects is reported with the default message,
					// since desc is not copied in.
					parent.listener.onError(parent.errorBean);
				}
			} else if (TextUtils.equals("010", resultCode)) {
				// Only a call made with refresh true checks the session, and its retry passes
				// false.
				if (!parent.refresh) {
					parent.listener.onError(parent.errorBean);
				} else {
					LoginSessionDao reloginHelper = new LoginSessionDao();
					reloginHelper.checkSession(new BookLoginRetryCallback(this));
				}
			} else {
				parent.errorBean.message = desc;
				parent.listener.onError(parent.errorBean);
			}
		} catch (Exception e) {
			// A missing "result" or "desc", or content that is not JSON, ends here with the
			// default message.
			parent.listener.onError(parent.errorBean);
		}
	}

	@Override
	public void onSuccess() {
		parent.dao.fetchBook(parent.refresh, parent.listener);
	}
}
