/*
 * Handles the star-data reply for MyStarActivity. Both outcomes first end the pull-to-refresh
 * animation; success then passes the MyStarBean to showStar, and failure passes the error message
 * to showError.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyStarBean;

class MyStarCallback implements ResultCallback<MyStarBean> {

	final MyStarActivity activity;

	MyStarCallback(MyStarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyStarBean result) {
		activity.refreshListView.onRefreshComplete();
		activity.showStar(result);
	}

	@Override
	public void onError(ErrorBean error) {
		activity.refreshListView.onRefreshComplete();
		activity.showError(error.message);
	}

}
