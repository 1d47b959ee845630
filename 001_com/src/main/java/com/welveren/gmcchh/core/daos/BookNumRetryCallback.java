/*
 * Session-check callback after a "010" remaining-count reply: failure reports the error bean, and
 * retry refetches.
 */
package com.welveren.gmcchh.core.daos;

class BookNumRetryCallback implements LoginSessionDao.SessionCallback {
	final BookNumResultCallback parent;

	BookNumRetryCallback(BookNumResultCallback parent) {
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
		// Passing refresh as false blocks a second session check for this request.
		parent.parent.dao.fetchBookNum(false, parent.parent.number, parent.parent.listener);
	}

}
