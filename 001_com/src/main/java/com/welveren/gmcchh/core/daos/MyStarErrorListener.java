/*
 * Turns a network failure of the star-level request into a limiter check. The VolleyError is not
 * inspected; an empty body is passed under the star service code, and MyStarErrorCallback decides
 * between repeating and reporting.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class MyStarErrorListener implements Response.ErrorListener {

	final MyStarDao owner;

	final boolean forceRefresh;

	final String key;

	final ResultCallback callback;

	final ErrorBean errorBean;

	MyStarErrorListener(MyStarDao owner, boolean forceRefresh, String key, ResultCallback callback, ErrorBean errorBean) {
		this.owner = owner;
		this.forceRefresh = forceRefresh;
		this.key = key;
		this.callback = callback;
		this.errorBean = errorBean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.repeatCallLimiter.guardCall("GMCCAPP_410_002_001_001", "", new MyStarErrorCallback(this));
	}

}
