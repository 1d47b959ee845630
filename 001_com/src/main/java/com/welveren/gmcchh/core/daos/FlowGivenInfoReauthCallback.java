/*
 * Handles the guardCall outcome for a received member-info reply. onSuccess resends queryFlowInfo
 * with the same arguments. onFailure passes the limiter's response text to parseQueryResponse,
 * which builds the FlowDetail or reports an error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowGivenInfoReauthCallback implements RepeatCallLimiter.RepeatCallback {
	final FlowGivenInfoSuccessListener listener;

	FlowGivenInfoReauthCallback(FlowGivenInfoSuccessListener flowGivenInfoSuccessListener) {
		listener = flowGivenInfoSuccessListener;
	}

	@Override
	public void onSuccess() {
		listener.owner.queryFlowInfo(listener.relogin, listener.secure, listener.number, listener.callback);
	}

	@Override
	public void onFailure(String  response) {
		listener.owner.parseQueryResponse(listener.relogin, listener.secure,
				listener.number, response, listener.error, listener.callback);
	}
}
