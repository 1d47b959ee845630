/*
 * Continues after a failed star-level request. onSuccess repeats loadMyStar with the original
 * arguments, and onFailure reports errorBean with its default message.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class MyStarErrorCallback implements RepeatCallLimiter.RepeatCallback {

	final MyStarErrorListener listener;

	MyStarErrorCallback(MyStarErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		listener.owner.loadMyStar(listener.forceRefresh, listener.key, listener.callback);
	}

	@Override
	public void onFailure(String response) {
		listener.callback.onError(listener.errorBean);
	}

}
