/*
 * Volley error listener for deleteMember that holds that call's arguments, caller callback and
 * shared ErrorBean. Any VolleyError, whatever its cause, goes to repeatCallLimiter.guardCall under
 * the delete service code with an empty response. FlowGivenDeleteErrorCallback then resends or
 * reports the ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class FlowGivenDeleteErrorListener implements Response.ErrorListener {
	final FlowGivenDao owner;
	final boolean relogin;
	final boolean secure;
	final String number;
	final ResultCallback callback;
	final ErrorBean error;

	FlowGivenDeleteErrorListener(FlowGivenDao owner, boolean relogin, boolean secure, String number, ResultCallback
			resultCallback, ErrorBean errorBean) {
		this.owner = owner;
		this.relogin = relogin;
		this.secure = secure;
		this.number = number;
		callback = resultCallback;
		error = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		/* 请求接口 */
		owner.repeatCallLimiter.guardCall("GMCCAPP_311_002_003_004", "", new FlowGivenDeleteErrorCallback(this));
	}
}
