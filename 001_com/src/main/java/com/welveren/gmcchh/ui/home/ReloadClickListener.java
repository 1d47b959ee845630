/*
 * Retries loading the winning records by showing the loading view, hiding the pager and starting
 * the load. WinningRecordCallback shows the pager again on success or error.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

/**
 * 	重新加载按钮点击监听器
 */
class ReloadClickListener implements View.OnClickListener {

	final WinningRecordActivity activity;

	ReloadClickListener(WinningRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.viewPager.setVisibility(View.GONE);
		activity.loadWinningRecords();
	}

}
