package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * Network error listener for the star query. The empty response lets MyStarErrorCallback choose
 * between reloading and reporting.
 */
class MyStarErrorListener implements Response.ErrorListener {

	final MyStarDao owner;

	final boolean forceRefresh;

	final String key;

	final DaoSupport.ResultCallback callback;

	final ErrorBean errorBean;

	MyStarErrorListener(MyStarDao owner, boolean forceRefresh, String key, DaoSupport.ResultCallback callback, ErrorBean errorBean) {
		this.owner = owner;
		this.forceRefresh = forceRefresh;
		this.key = key;
		this.callback = callback;
		this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.authHelper.handleResponse("GMCCAPP_410_002_001_001", "", new MyStarErrorCallback(this));
	}

}
