/*
 * Resumes an expired-session city request: onRetry fetches again with isRefresh forced to false,
 * so the retry cannot start another session check, and onFail reports the error bean.
 */
package com.welveren.gmcchh.core.daos;

class SyleFenCityRetryCallback implements LoginSessionDao.SessionCallback {

	final SyleFenCityResultCallback resultCallback;

	SyleFenCityRetryCallback(SyleFenCityResultCallback resultCallback) {
		super();
		this.resultCallback = resultCallback;
	}

	@Override
	public void onRetry() {
		resultCallback.listener.dao.fetchCity(false, resultCallback.listener.isLocal,
				resultCallback.listener.cacheKey,
				resultCallback.listener.callback);
	}

	@Override
	public void onFail() {
		resultCallback.listener.callback.onError(resultCallback.listener.errorBean);
	}

}
