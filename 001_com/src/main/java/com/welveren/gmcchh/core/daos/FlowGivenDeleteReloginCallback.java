/*
 * Session callback used after a delete reply reports result 010 with relogin allowed. onRetry
 * resends deleteMember with isRelogin false, so another 010 becomes an error without a further
 * session check. onFail reports the stored ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class FlowGivenDeleteReloginCallback implements LoginSessionDao.SessionCallback {
	final FlowGivenDao owner;
	final boolean secure;
	final String number;
	final ResultCallback callback;
	final ErrorBean error;

	FlowGivenDeleteReloginCallback(FlowGivenDao owner, boolean secure, String number, ResultCallback resultCallback,
								   ErrorBean errorBean) {
		this.owner = owner;
		this.secure = secure;
		this.number = number;
		callback = resultCallback;
		error = errorBean;
	}

	@Override
	public void onRetry() {
		owner.deleteMember( false,secure, number, callback);
	}

	@Override
	public void onFail() {
		callback.onError(error);
	}
}
