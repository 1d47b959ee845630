/*
 * Limiter callback for a failed booked-hall request: onFailure reports the stored error bean to
 * the caller, and onSuccess repeats fetchBook with the original refresh flag and listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class BookErrorCallback implements RepeatCallLimiter.RepeatCallback {
	final BookErrorListener parent;

	BookErrorCallback(BookErrorListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onFailure(String content) 
	{
		parent.listener.onError(parent.errorBean);
	}

	@Override
	public void onSuccess() 
	{
	   parent.dao.fetchBook(parent.refresh, parent.listener);		
	}
}
