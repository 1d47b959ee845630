/*
 * Callback that WinningErrorListener passes to repeatCallLimiter. onSuccess repeats loadRecords
 * with the original allowRelogin, userKey and callback; onFailure reports the listener's
 * ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class WinningRetryCallback implements RepeatCallLimiter.RepeatCallback {
			final WinningErrorListener owner;

			WinningRetryCallback(WinningErrorListener owner) {
						this.owner = owner;
			}

		@Override
		public void onSuccess() {
				owner.dao.loadRecords(owner. allowRelogin, owner.userKey, owner.callback);
		}

		@Override
		public void onFailure(String response) {
			owner.callback.onError(owner.errorBean);
		}
}
