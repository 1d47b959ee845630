/*
 * Session-check callback created by BookResultCallback after a "010" reply; it reaches the
 * original listener through two parent hops.
 */
package com.welveren.gmcchh.core.daos;

class BookLoginRetryCallback implements LoginSessionDao.SessionCallback {
	final BookResultCallback parent;

	BookLoginRetryCallback(BookResultCallback parent) {
		super();
		this.parent = parent;
	}

	// 重新登陆回调
	@Override
	public void onFail() {
		parent.parent.listener.onError(parent.parent.errorBean);
	}

	@Override
	public void onRetry() {
		// Refresh is forced to false, so a second "010" reply reports the error instead of
		// checking the session again.
		parent.parent.dao.fetchBook(false, parent.parent.listener);
	}
}
