package com.welveren.gmcchh.ui.service;

import android.view.ViewTreeObserver;

/**
 * 无业务提示占满列表高度
 */
class BusinessLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MyBusinessActivity activity;

	BusinessLayoutListener(MyBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.emptyView.setMinHeight(activity.listView.getHeight());
	}
}
