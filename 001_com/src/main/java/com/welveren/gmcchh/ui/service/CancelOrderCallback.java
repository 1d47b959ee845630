/*
 * Handles the reply to an unsubscribe request made from ProductAreaOptimizationDetailActivity.
 * Both paths first close the loading indicator; an error shows its message as a toast. Each path
 * then sends an analytics event with si_x 99 on success or -99 on failure, plus the time elapsed
 * since activity.lastRequestTime.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

class CancelOrderCallback implements ResultCallback<String> {
	final ProductAreaOptimizationDetailActivity activity;

	CancelOrderCallback(ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * After a successful unsubscribe, the page returns to its unselected state. Current info,
	 * package change and selection are reset, and the popup layers are hidden before
	 * loadSubscriptionState runs with null.
	 */
	@Override
	public void onSuccess(String result) {
		activity.dismissLoading();
		// The server's result string becomes the notice dialog's text.
		activity.showNoticeDialog(result);
		activity.showCurrentInfo = false;
		// 还原退订状态
		activity.changingPackage = false;
		activity.selectedSonProduct = null;
		activity.changePackageLayout.setVisibility(View.GONE);
		activity.popBgLayout.setVisibility(View.GONE);
		// 恢复被选中对象
		activity.subBusinessAdapter.clearSelection();
		activity.menuView.setVisibility(View.GONE);
		activity.loadSubscriptionState(null);
		// spend_time is the current time minus lastRequestTime in milliseconds, so it is only
		// meaningful if lastRequestTime was set when the request began; for example, 1500 ms
		// elapsed is sent as "1500".
		CalnenixDC
				.dcTrack("业务办理-退订",
						new String[] {
								"WT.si_n",
								"业务办理-退订",
								"WT.si_x",
								"99",
								"WT.ev",
								"view",
								"WT.sys",
								"product",
								"WT.spend_time",
								(System.currentTimeMillis() - activity.lastRequestTime)
										+ "" });
	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		ToastUtils.showLongToast(error.message);
		// The failure event repeats the success fields with si_x set to -99 and adds the error
		// message as WT.err_type.
		CalnenixDC
				.dcTrack("业务办理-退订",
						new String[] {
								"WT.si_n",
								"业务办理-退订",
								"WT.si_x",
								"-99",
								"WT.ev",
								"view",
								"WT.sys",
								"product",
								"WT.spend_time",
								(System.currentTimeMillis() - activity.lastRequestTime)
										+ "", "WT.err_type", error.message });
	}

};
