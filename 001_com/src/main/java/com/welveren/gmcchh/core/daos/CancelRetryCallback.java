/*
 * Session-check callback after a "010" cancel reply: failure reports the error bean, and retry
 * resends the cancel.
 */
package com.welveren.gmcchh.core.daos;

class CancelRetryCallback implements LoginSessionDao.SessionCallback {
	final CancelResultCallback parent;

	CancelRetryCallback(CancelResultCallback parent) {
		super();
		this.parent = parent;
	}

	// 重新登陆一次回调
	@Override
	public void onFail() {
		parent.parent.listener.onError(parent.parent.errorBean);
	}

	@Override
	public void onRetry() {
		// Passing refresh as false keeps a repeated "010" from triggering another session check.
		parent.parent.dao.fetchCancel(false, parent.parent.number, parent.parent.listener);
	}
}
