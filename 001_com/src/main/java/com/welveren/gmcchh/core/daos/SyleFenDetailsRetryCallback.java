/*
 * Resumes a details request after a session check: onRetry calls loadDetails with isRefresh false
 * and the original body and callback, and onFail reports the listener's error bean.
 */
package com.welveren.gmcchh.core.daos;

class SyleFenDetailsRetryCallback implements LoginSessionDao.SessionCallback {

	final SyleFenDetailsResultCallback resultCallback;

	SyleFenDetailsRetryCallback(
			SyleFenDetailsResultCallback resultCallback) {
		super();
		this.resultCallback = resultCallback;
	}

	@Override
	public void onRetry() {
		resultCallback.listener.dao.loadDetails(false,
				resultCallback.listener.body, resultCallback.listener.callback);
	}

	@Override
	public void onFail() {
		resultCallback.listener.callback
				.onError(resultCallback.listener.errorBean);
	}

}
