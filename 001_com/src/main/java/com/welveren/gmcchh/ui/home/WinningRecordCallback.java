/*
 * Handles the winning-record request, where both outcomes send an analytics event, hide the
 * loading view and show the pager. On success the records go to the pager adapter and the pager
 * moves to the selected tab's page. On error the message appears as a toast.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.WinningRecordBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 	获取中奖信息回调
 */
class WinningRecordCallback implements ResultCallback<WinningRecordBean> {

	final WinningRecordActivity activity;

	WinningRecordCallback(WinningRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(WinningRecordBean recordBean) {
		// The event carries the current time three ways: epoch milliseconds, an MM/dd/yyyy date,
		// and an hh:mm:ss time. The time uses a 12-hour clock with no AM/PM marker, so 15:04:05 is
		// sent as 03:04:05.
		CalnenixDC.dcTrack(
				"摇一摇-历史奖品查询",
				new String[] { "WT.rh_cgs", "摇一摇", "WT.si_x", "99", "WT.si_n", "历史奖品查询", "WT.ev", "view", "WT.sys", " conversion", "WT.tx_i",
						System.currentTimeMillis() + "", "WT.tx_s", "", "WT.tx_u", "1", "WT.tx_id",
						new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis())), "WT.tx_it",
						new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis())) });
		activity.loadingView.setVisibility(View.GONE);
		activity.viewPager.setVisibility(View.VISIBLE);
		activity.pagerAdapter.setRecord(recordBean, 0);
		// Syncing the pager to the tab index keeps the shown page matching the selected tab once
		// data arrives.
		activity.viewPager.setCurrentItem(activity.tabHost.getCurrentTabIndex());
	}

	@Override
	public void onError(ErrorBean bean) {
		// Error events send -99 where success sends 99, and carry the server message as the error
		// type.
		CalnenixDC.dcTrack("摇一摇-历史奖品查询",
				new String[] { "WT.rh_cgn", "摇一摇", "WT.si_n", "历史奖品查询", "WT.si_x", "-99", "WT.ev", "view", "WT.sys", "product", "WT.err_type", bean.message });
		activity.loadingView.setVisibility(View.GONE);
		activity.viewPager.setVisibility(View.VISIBLE);
		ToastUtils.showLongToast(activity, bean.message);
	}

}
