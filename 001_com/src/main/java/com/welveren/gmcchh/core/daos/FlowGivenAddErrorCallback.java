/*
 * Handles the repeatCallLimiter outcome after an add-member request fails on the network.
 * onSuccess resends addMember with the listener's stored arguments, and onFailure reports the
 * listener's ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowGivenAddErrorCallback implements RepeatCallLimiter.RepeatCallback {
	final FlowGivenAddErrorListener listener;

	FlowGivenAddErrorCallback(FlowGivenAddErrorListener flowGivenAddErrorListener) {
		listener = flowGivenAddErrorListener;
	}

	@Override
	public void onSuccess() {
		listener.owner.addMember( listener.relogin, listener.secure, listener.number, listener.callback);
	}

	@Override
	public void onFailure(String  response) {
		listener.callback.onError(listener.error);
	}
}
