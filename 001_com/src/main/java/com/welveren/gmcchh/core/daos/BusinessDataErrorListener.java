package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class BusinessDataErrorListener implements Response.ErrorListener {
	final BusinessDao owner;
	final boolean allowRetry;
	final boolean forceRefresh;
	final String body;
	final String businessKey;
	final ResultCallback businessCallback;
	final ErrorBean errorBean;

	/**
	 * flag is allowRetry, flag1 is forceRefresh, s is the body and s1 is businessKey. They are
	 * held for the handler that guardCall receives.
	 */
	BusinessDataErrorListener(BusinessDao businessdao, boolean flag, boolean flag1, String s, String s1,
			ResultCallback resultcallback, ErrorBean errorbean) {
		this.owner = businessdao;
		this.allowRetry = flag;
		this.forceRefresh = flag1;
		this.body = s;
		this.businessKey = s1;
		this.businessCallback = resultcallback;
		this.errorBean = errorbean;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		// The error itself is not inspected. guardCall is keyed by "getBusinessData" with an empty
		// body.
		owner.authHelper.guardCall("getBusinessData", "", new BusinessDataErrorRetryListener(this));
	}
}
