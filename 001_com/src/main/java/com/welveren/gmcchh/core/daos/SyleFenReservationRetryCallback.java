/*
 * Resumes a reservation after a session check: onRetry calls loadReservation with isRefresh false
 * and the stored body and callback, and onFail reports the error bean, which already carries the
 * server's desc.
 */
package com.welveren.gmcchh.core.daos;

class SyleFenReservationRetryCallback implements LoginSessionDao.SessionCallback {

	final SyleFenReservationResultCallback resultCallback;

	SyleFenReservationRetryCallback(SyleFenReservationResultCallback resultCallback) {
		super();
		this.resultCallback = resultCallback;
	}

	@Override
	public void onRetry() {
		resultCallback.listener.dao.loadReservation(false,
				resultCallback.listener.body, resultCallback.listener.callback);
	}

	@Override
	public void onFail() {
		resultCallback.listener.callback
				.onError(resultCallback.listener.errorBean);
	}

}
