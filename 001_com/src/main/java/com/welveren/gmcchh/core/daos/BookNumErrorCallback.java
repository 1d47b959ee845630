/*
 * Limiter callback for a failed remaining-count request: onFailure reports the stored error bean,
 * and onSuccess repeats fetchBookNum with the same refresh flag, body string and listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

class BookNumErrorCallback implements RepeatCallLimiter.RepeatCallback { 
	final  BookNumErrorListener parent;

	BookNumErrorCallback(BookNumErrorListener parent){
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
	   parent.dao.fetchBookNum(parent.refresh, parent.number, parent.listener);		
	}


}
