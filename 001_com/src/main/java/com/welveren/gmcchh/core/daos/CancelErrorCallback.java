/*
 * Limiter callback for a failed cancel request: onFailure reports the stored error bean, and
 * onSuccess repeats fetchCancel with the same refresh flag, body string and listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class CancelErrorCallback implements RepeatCallLimiter.RepeatCallback { 
	final  CancelErrorListener parent;

	CancelErrorCallback(CancelErrorListener parent){
		super();
		this.parent = parent;
	}

	@Override
	public void onFailure(String content) {
		parent.listener.onError(parent.errorBean);
	}

	@Override
	public void onSuccess() 
	{
		parent.dao.fetchCancel(parent.refresh,parent.number, parent.listener);
	}	
}
