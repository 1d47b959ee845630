/*
 * Guard callback after a reservation network failure: onSuccess calls loadReservation again with
 * the original arguments, and onFailure reports the error bean with whatever message it currently
 * carries.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SyleFenReservationErrorRetryCallback implements RepeatCallLimiter.RepeatCallback {

	final SyleFenReservationErrorListener errorListener;

	SyleFenReservationErrorRetryCallback(
			SyleFenReservationErrorListener errorListener) {
		super();
		this.errorListener = errorListener;
	}


	@Override
	public void onSuccess() {
		errorListener.dao.loadReservation(errorListener.isRefresh,
				errorListener.body, errorListener.callback);
	}

	@Override
	public void onFailure(String response) {
		errorListener.callback.onError(errorListener.errorBean);
	}

}
