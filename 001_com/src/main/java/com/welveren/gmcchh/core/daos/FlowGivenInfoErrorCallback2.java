/*
 * Handles the guardCall outcome after a member-info query fails on the network. onSuccess resends
 * queryFlowInfo with FlowGivenInfoErrorListener2's stored arguments, and onFailure reports that
 * listener's ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowGivenInfoErrorCallback2 implements RepeatCallLimiter.RepeatCallback {
	final FlowGivenInfoErrorListener2 listener;

	FlowGivenInfoErrorCallback2(FlowGivenInfoErrorListener2 flowGivenInfoErrorListener2) {
		listener = flowGivenInfoErrorListener2;
	}

	@Override
	public void onSuccess() {
		listener.owner.queryFlowInfo(listener.relogin, listener.secure, listener.number, listener.callback);
	}

	@Override
	public void onFailure(String  response) {
		listener.callback.onError(listener.error);
	}
}
