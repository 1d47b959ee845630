package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the raw delete response, turns it into JSON text if needed, then lets authHelper choose
 * between resending the delete and parsing this text.
 */
class FlowGivenDeleteSuccessListener implements Response.Listener<String> {

	final FlowGivenDao owner;
	final boolean relogin;
	final boolean secure;
	final String number;
	final ResultCallback callback;
	final ErrorBean error;

	FlowGivenDeleteSuccessListener(FlowGivenDao userMember, boolean flag, boolean flag1, String s, ResultCallback
			resultCallback, ErrorBean errorBean) {
		owner = userMember;
		relogin = flag;
		secure = flag1;
		number = s;
		callback = resultCallback;
		error = errorBean;
	}

	@Override
	public void onResponse(String s1) {
		// 判断返回是否是解密过的字符串
		try {
			// A body that already parses as JSON is passed on as is; anything else is decoded with
			// the login name first.
			new JSONObject(s1);

		} catch (JSONException e) {
			s1 = ResponseDecoder.decode(AppConstants.getLoginName(), s1);
		}
		/* 请求接口 */
		owner.authHelper.guardCall("GMCCAPP_311_002_003_004", s1, new FlowGivenDeleteReauthCallback(this));
	}
}
