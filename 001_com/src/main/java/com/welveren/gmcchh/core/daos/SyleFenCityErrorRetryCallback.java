/*
 * Answers the guard after a failed city request: onSuccess repeats fetchCity with the original
 * isRefresh, isLocal, cacheKey and callback, and onFailure ends the attempt by giving the caller
 * the error bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SyleFenCityErrorRetryCallback implements RepeatCallLimiter.RepeatCallback {

	final SyleFenCityErrorListener errorListener;

	SyleFenCityErrorRetryCallback(SyleFenCityErrorListener errorListener) {
		super();
		this.errorListener = errorListener;
	}

	@Override
	public void onSuccess() {
		errorListener.dao.fetchCity(errorListener.isRefresh, errorListener.isLocal,
				errorListener.cacheKey, errorListener.callback);
	}

	@Override
	public void onFailure(String response) {
		errorListener.callback.onError(errorListener.errorBean);
	}

}
