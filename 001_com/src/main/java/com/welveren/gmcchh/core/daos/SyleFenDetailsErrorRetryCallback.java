/*
 * Guard callback after a failed details request; onSuccess calls loadDetails again with the stored
 * isRefresh and body, passing the caller's callback through unchanged.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SyleFenDetailsErrorRetryCallback implements RepeatCallLimiter.RepeatCallback {

	final SyleFenDetailsErrorListener errorListener;

	SyleFenDetailsErrorRetryCallback(SyleFenDetailsErrorListener errorListener) {
		super();
		this.errorListener = errorListener;
	}

	@Override
	public void onSuccess() {
		errorListener.dao.loadDetails(errorListener.isRefresh, errorListener.body,
				errorListener.callback);
	}

	@Override
	public void onFailure(String response) {

	}

}
