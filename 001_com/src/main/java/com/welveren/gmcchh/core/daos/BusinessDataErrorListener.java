/*
 * Handles a network failure of a business-data request. The VolleyError is ignored, and the
 * owner's repeatCallLimiter is asked to guard the "getBusinessData" call with an empty response.
 * It hands over a BusinessDataErrorRetryListener that reads this object's held request state.
 */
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
	 * The arguments are held for the handler that guardCall receives.
	 */
	BusinessDataErrorListener(BusinessDao owner, boolean allowRetry, boolean forceRefresh, String body, String businessKey,
			ResultCallback businessCallback, ErrorBean errorBean) {
		this.owner = owner;
		this.allowRetry = allowRetry;
		this.forceRefresh = forceRefresh;
		this.body = body;
		this.businessKey = businessKey;
		this.businessCallback = businessCallback;
		this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An empty response string is passed because a network error brings no server body to
		// check.
		owner.repeatCallLimiter.guardCall("getBusinessData", "", new BusinessDataErrorRetryListener(this));
	}
}
