/*
 * Session-check callback built from a ProductDetailCallback. onRetry calls its owner's
 * dao.unsubscribe again, passing false first along with the owner's params and callback. onFail
 * hands the owner's error to that callback.
 */
package com.welveren.gmcchh.core.daos;

class MigrationReloginListener implements LoginSessionDao.SessionCallback {
		final ProductDetailCallback parseCallback;

		MigrationReloginListener(ProductDetailCallback parseCallback) {
				this.parseCallback = parseCallback;
		}

        @Override
        public void onRetry() {
				parseCallback.owner. dao.unsubscribe(false, parseCallback.owner.params, parseCallback.owner.callback);
        }

        @Override
        public void onFail() {
				parseCallback.owner.callback.onError(parseCallback.owner.error);
        }
}
