package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionnaireResultHandler implements RepeatCallLimiter.RepeatCallback {
	final QuestionnaireResponseListener parent;

	QuestionnaireResultHandler(QuestionnaireResponseListener questionnaireresponselistener) {
		this.parent = questionnaireresponselistener;
	}

	/**
	 * Branches on "result". "000" with a non-empty desc passes desc to onSuccess. "000" with an
	 * empty desc, or text that is not JSON, reports the default message.
	 */
	@Override
	public void onFailure(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			String s1 = jsonobject.getString("result");
			String s2 = jsonobject.getString("desc");
			if (TextUtils.equals("000", s1)) {
				if (!TextUtils.isEmpty(s2)) {
					parent.submitCallback.onSuccess(s2);
				} else {
					parent.submitCallback.onError(parent.errorBean);
				}
			} else if (TextUtils.equals("010", s1)) {
				if (!parent.allowRetry) {
					parent.submitCallback.onError(parent.errorBean);
				} else {
					// A session check runs only while retries are allowed. Its retry path
					// resubmits with allowRetry false, so at most one relogin retry happens.
					new LoginSessionDao().checkSession(new QuestionnaireRetryCallback(this));
				}
			} else {
				// Any other result code replaces the default message with the server's desc on the
				// shared ErrorBean.
				parent.errorBean.message = s2;
				parent.submitCallback.onError(parent.errorBean);
			}
		} catch (JSONException jsonexception) {
			parent.submitCallback.onError(parent.errorBean);
		}
	}

	/**
	 * Resubmits with the original arguments, including the same allowRetry.
	 */
	@Override
	public void onSuccess() {
		parent.owner.submitQuestionnaire(parent.allowRetry, parent.body, parent.submitCallback);
	}
}
