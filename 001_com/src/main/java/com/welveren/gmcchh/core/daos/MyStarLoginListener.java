/*
 * Acts on the session check started for a 010 reply. onRetry reloads with forceRefresh false, so a
 * second 010 goes to onError and not to another session check; onFail reports errorBean.
 */
package com.welveren.gmcchh.core.daos;

class MyStarLoginListener implements LoginSessionDao.SessionCallback {

	final MyStarResultCallback resultCallback;

	MyStarLoginListener(MyStarResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	@Override
	public void onRetry() {
		resultCallback.listener.owner.loadMyStar(false, resultCallback.listener.key, resultCallback.listener.callback);
	}

	@Override
	public void onFail() {
		resultCallback.listener.callback.onError(resultCallback.listener.errorBean);
	}

}
