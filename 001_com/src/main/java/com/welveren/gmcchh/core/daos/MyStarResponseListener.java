/*
 * Receives the star-level reply, decodes a non-JSON body with the login name and gives it to the
 * limiter with a MyStarResultCallback, which repeats the load or reads the reply.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class MyStarResponseListener implements Response.Listener<String> {

	final MyStarDao owner;

	final boolean forceRefresh;

	final String key;

	final ResultCallback callback;

	final ErrorBean errorBean;

	MyStarResponseListener(MyStarDao owner, boolean forceRefresh, String key, ResultCallback callback, ErrorBean errorBean) {
		this.owner = owner;
		this.forceRefresh = forceRefresh;
		this.key = key;
		this.callback = callback;
		this.errorBean = errorBean;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Only a JSON validity test; the object is dropped.
			new JSONObject(response);
		} catch (JSONException e) {
			response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
		}
		owner.repeatCallLimiter.guardCall("GMCCAPP_410_002_001_001", response, new MyStarResultCallback(this));

	}

}
