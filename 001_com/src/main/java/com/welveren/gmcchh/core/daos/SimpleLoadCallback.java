/*
 * Limiter callback owned by a SyleFenErrorListener: onFailure passes the owner's error to its
 * callback, and onSuccess reruns the owner dao's load with the stored flag, key and callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class SimpleLoadCallback implements RepeatCallLimiter.RepeatCallback {
	final SyleFenErrorListener owner;

	SimpleLoadCallback(SyleFenErrorListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFailure(String response) {
		this.owner.callback.onError(this.owner.error);
	}

	@Override
	public void onSuccess() {
		this.owner.dao.load(this.owner.retryOnRelogin, this.owner.requestKey, this.owner.callback);
	}
}
