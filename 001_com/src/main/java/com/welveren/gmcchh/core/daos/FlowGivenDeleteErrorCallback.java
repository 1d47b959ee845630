/*
 * Handles the repeatCallLimiter outcome after a delete request fails on the network. onSuccess
 * resends deleteMember with the listener's stored arguments, and onFailure reports the listener's
 * ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowGivenDeleteErrorCallback implements RepeatCallLimiter.RepeatCallback {
	final FlowGivenDeleteErrorListener listener;

	FlowGivenDeleteErrorCallback(FlowGivenDeleteErrorListener flowGivenDeleteErrorListener) {
		listener = flowGivenDeleteErrorListener;
	}

	@Override
	public void onSuccess() {
		listener.owner.deleteMember(listener.relogin, listener.secure, listener.number, listener.callback);
	}

	@Override
	public void onFailure(String  response) {
		listener.callback.onError(listener.error);
	}
}
