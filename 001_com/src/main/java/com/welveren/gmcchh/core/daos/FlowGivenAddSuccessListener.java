package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the raw add-member response, turns it into JSON text if needed, then lets repeatCallLimiter
 * choose between resending the add and parsing this text.
 */
class FlowGivenAddSuccessListener implements Response.Listener<String> {
	final FlowGivenDao owner;

	final boolean relogin;

	final boolean secure;

	final String number;
	final ResultCallback callback;
	final ErrorBean error;

	FlowGivenAddSuccessListener(FlowGivenDao owner, boolean relogin, boolean secure, String number, ResultCallback
			resultCallback, ErrorBean errorBean) {
		this.owner = owner;
		this.relogin = relogin;
		this.secure = secure;
		this.number = number;
		callback = resultCallback;
		error = errorBean;
	}

	@Override
	public void onResponse(String response) {
		// 判断返回是否是解密过的字符串
		try {
			// A body that already parses as JSON is passed on as is; anything else is decoded with
			// the login name first.
			new JSONObject(response);
		} catch (JSONException e) {
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}
		/* 请求接口 */
		owner.repeatCallLimiter.guardCall("GMCCAPP_311_002_003_002", response, new FlowGivenAddReauthCallback(this));
	}
}
