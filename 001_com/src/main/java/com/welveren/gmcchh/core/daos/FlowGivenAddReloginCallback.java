package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

/**
 * Used after a "010" result. onRetry resends addMember with isRelogin false, so at most one
 * relogin is tried; the stored flag goes in as the second argument.
 */
class FlowGivenAddReloginCallback implements LoginSessionDao.SessionCallback {
	final FlowGivenDao owner;
	final boolean relogin;
	final String number;
	final ResultCallback callback;
	final ErrorBean error;

	FlowGivenAddReloginCallback(FlowGivenDao member, boolean flag, String s, ResultCallback resultCallback,
								   ErrorBean errorBean) {
		owner = member;
		relogin = flag;
		number = s;
		callback = resultCallback;
		error = errorBean;
	}

	@Override
	public void onRetry() {
		owner.addMember( false,relogin, number, callback);
	}

	@Override
	public void onFail() {
		callback.onError(error);
	}
}
