/*
 * Handles the guardCall outcome for a received add-member reply. onSuccess resends addMember with
 * the same arguments, and onFailure passes the limiter's response text to parseAddResponse for the
 * final result.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowGivenAddReauthCallback implements RepeatCallLimiter.RepeatCallback {
	final FlowGivenAddSuccessListener listener;

	FlowGivenAddReauthCallback(FlowGivenAddSuccessListener flowGivenAddSuccessListener) {
		listener = flowGivenAddSuccessListener;
	}

	@Override
	public void onSuccess() {
		listener.owner.addMember( listener.relogin, listener.secure, listener.number, listener.callback);
	}

	@Override
	public void onFailure(String  response) {
		listener.owner.parseAddResponse(listener.relogin, listener.secure,
				listener.number, response, listener.error, listener.callback);
	}
}
