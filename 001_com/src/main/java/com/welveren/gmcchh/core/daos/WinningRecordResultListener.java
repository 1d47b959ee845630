/*
 * Sorts a winning-records reply by its "result" code. "000" is parsed by the dao and delivered.
 * "010" either fails at once or starts a session check, depending on allowRelogin. Any other code
 * is reported with the server's "desc" text. All state is read from the
 * WinningRecordResponseListener that created it.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.WinningRecordBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reacts to repeatCallLimiter's verdict: onSuccess reloads the records, onFailure receives the reply text
 * and acts on its result code.
 */
class WinningRecordResultListener implements RepeatCallLimiter.RepeatCallback {

	final WinningRecordResponseListener responseListener;

	WinningRecordResultListener(WinningRecordResponseListener responseListener) {
        this.responseListener = responseListener;
	}

	@Override
	public void onSuccess() {
		responseListener.dao.loadRecords(responseListener.allowRelogin, responseListener.userKey, responseListener.callback);
	}

	@Override
	public void onFailure(String result) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			String errCode = jsonObject.getString("result");
			// "desc" is read before the code is checked, so even a "000" reply without "desc" ends
			// in the JSONException branch and is reported as an error.
			String errMsg = jsonObject.getString("desc");
			if (TextUtils.equals("000", errCode)) {
				WinningRecordBean bean = responseListener.dao.parseRecords(result);
				if(bean != null){
					responseListener. callback.onSuccess(bean);
				}else {
					responseListener.callback.onError(responseListener.errorBean);
				}
			} else if (TextUtils.equals("010", errCode)) {
				// After a relogin, loadRecords is called with allowRelogin false. A second "010"
				// therefore lands here and fails, instead of checking the session again.
				if (!responseListener.allowRelogin){
					responseListener. callback.onError(responseListener.errorBean);
				}else{
					new LoginSessionDao().checkSession(new WinningReloginListener(this));
				}

			} else {
				// The server's text replaces the default message on the shared ErrorBean before it
				// is reported.
				responseListener.errorBean.message = errMsg;
				responseListener. callback.onError(responseListener.errorBean);
			}
		} catch (JSONException e) {
			// Reached when the reply is not JSON or lacks "result" or "desc"; the error keeps the
			// default message set in loadRecords.
			responseListener.callback.onError(responseListener.errorBean);
		}
	}
}
