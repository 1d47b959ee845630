/*
 * Handles the guardCall outcome after a change-limit request fails on the network. onSuccess
 * resends changeLimit with FlowGivenInfoErrorListener's stored arguments, and onFailure reports
 * that listener's ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowGivenInfoErrorCallback implements RepeatCallLimiter.RepeatCallback {
	final FlowGivenInfoErrorListener listener;

	FlowGivenInfoErrorCallback(FlowGivenInfoErrorListener flowGivenInfoErrorListener) {
		listener = flowGivenInfoErrorListener;
	}

	@Override
	public void onSuccess() {
		listener.owner.changeLimit(listener.relogin, listener.secure, listener.number, listener.callback);
	}

	@Override
	public void onFailure(String  response) {
		listener.callback.onError(listener.error);
	}
}
