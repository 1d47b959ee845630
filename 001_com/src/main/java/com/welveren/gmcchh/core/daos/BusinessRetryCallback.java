/*
 * Callback that BusinessErrorListener passes to repeatCallLimiter. onSuccess runs unsubscribe
 * again with the listener's original allowRelogin, userKey and callback; onFailure reports the
 * listener's ErrorBean to that callback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class BusinessRetryCallback implements RepeatCallLimiter.RepeatCallback {
			final BusinessErrorListener owner;

			BusinessRetryCallback(BusinessErrorListener owner) {
						this.owner = owner;
			}

		@Override
		public void onSuccess() {
				owner.dao.unsubscribe(owner. allowRelogin, owner.userKey, owner.callback);
		}

		@Override
		public void onFailure(String response) {
			owner.callback.onError(owner.errorBean);
		}
}
