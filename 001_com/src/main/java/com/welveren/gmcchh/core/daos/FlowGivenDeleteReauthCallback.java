/*
 * Handles the guardCall outcome for a received delete reply. onSuccess resends deleteMember with
 * the same relogin flag, secure flag, number and callback. onFailure passes the limiter's response
 * text to parseDeleteResponse for the final result.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class FlowGivenDeleteReauthCallback implements RepeatCallLimiter.RepeatCallback {
	final FlowGivenDeleteSuccessListener listener;

	FlowGivenDeleteReauthCallback(FlowGivenDeleteSuccessListener flowGivenDeleteSuccessListener) {
		listener = flowGivenDeleteSuccessListener;
	}

	@Override
	public void onSuccess() {
		listener.owner.deleteMember(listener.relogin, listener.secure, listener.number, listener.callback);
	}

	@Override
	public void onFailure(String  response) {
		listener.owner.parseDeleteResponse(listener.relogin, listener.secure,
				listener.number, response, listener.error, listener.callback);
	}
}
