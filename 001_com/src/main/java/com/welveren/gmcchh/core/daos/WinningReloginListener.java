/*
 * Session-check callback for the "010" case. onRetry reloads the records with allowRelogin false,
 * so a repeated "010" is reported rather than looping; onFail reports the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

class WinningReloginListener implements LoginSessionDao.SessionCallback {
			final WinningRecordResultListener resultListener;

			WinningReloginListener(WinningRecordResultListener resultListener) {
						this.resultListener = resultListener;
			}

		@Override
		public void onRetry() {
				resultListener. responseListener.dao.loadRecords(false, resultListener.responseListener.userKey, resultListener.responseListener.callback);
		}

		@Override
		public void onFail() {
			resultListener.responseListener. callback.onError(resultListener.responseListener.errorBean);
		}
}
