/*
 * Both outcomes clear webViewLoaded and send a dcTrack event whose WT.spend_time is now minus
 * lastRequestTime; WT.si_x is "99" on success and "-99" on failure. Failures also restore a white
 * loading background and show an error message.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.graphics.Color;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.BusinessMarkedWordBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * Stores the loaded detail bean, starts one follow-up load chosen by product code, and reports the
 * request time to Calnenix.
 */
class ProductDetailCallback implements ResultCallback<ProductAreaOptimizationDetailBean> {

	final ProductAreaOptimizationDetailActivity activity;
	/**
	 * Optional share data handed to handleShareResult after a successful load; null skips share
	 * handling.
	 */
	final ShareDao.ShareBean shareBean;

	ProductDetailCallback(final ProductAreaOptimizationDetailActivity activity, final ShareDao.ShareBean shareBean) {
		this.activity = activity;
		this.shareBean = shareBean;
	}

	@Override
	public void onSuccess(final ProductAreaOptimizationDetailBean value) {
		if (value != null) {
			activity.detailBean = value;
			activity.updateDetailView();
			if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
				// "#50000000" is black with alpha 0x50, so the page shows through the loading
				// layer for logged-in users.
				activity.loadingLayout.setBackgroundColor(Color.parseColor("#50000000"));
			}

			// Exactly one follow-up runs: GJMYB_NEW calls loadRoamingList(false), GMCCAPP_LLKC
			// loads flow detail, and any other code queries by subBean's code.
			if (TextUtils.equals(activity.detailBean.getCode(), "GJMYB_NEW")) {
				activity.loadRoamingList(false);
			} else if (TextUtils.equals(activity.detailBean.getCode(), "GMCCAPP_LLKC")) {
				activity.loadFlowDetail();
			} else {
				activity.queryProductDetail(activity.subBean.getCode());
			}

			if (shareBean != null) {
				activity.handleShareResult(shareBean);
			}
		} else {
			// A null bean counts as failure and shows an error with an empty message.
			activity.showError("");
		}
		activity.webViewLoaded = false;
		// For example, a request sent at lastRequestTime 1000 ms and answered at 1350 ms reports
		// WT.spend_time "350".
		CalnenixDC.dcTrack("业务办理-产品详情", new String[] { "WT.si_n", "业务办理-产品详情", "WT.si_x", "99",
				"WT.ev", "view", "WT.sys", "product", "WT.spend_time", (System.currentTimeMillis() - activity.lastRequestTime) + "" });
	}

	@Override
	public void onError(final ErrorBean value) {
		// Errors reset the loading background to opaque white, which undoes the logged-in overlay
		// colour.
		activity.loadingLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		activity.webViewLoaded = false;
		// Code "011" from entrance 1 shows the marked word of the first specialData entry instead
		// of the message. If specialData or that entry is null, showError is not called.
		if (TextUtils.equals("011", value.code) && activity.entrance == 1) {
			if (value.specialData != null && !value.specialData.isEmpty() && value.specialData.get(0) != null) {
				final BusinessMarkedWordBean markedBean = (BusinessMarkedWordBean) value.specialData.get(0);
				activity.showError(markedBean.getMarkedWord());
			}
		} else {
			activity.showError(value.message);
		}
		// The failure event reuses the success keys with WT.si_x "-99" and adds WT.err_type
		// holding the server message.
		CalnenixDC.dcTrack("业务办理-产品详情", new String[] { "WT.si_n", "业务办理-产品详情", "WT.si_x", "-99",
				"WT.ev", "view", "WT.sys", "product", "WT.spend_time", (System.currentTimeMillis() - activity.lastRequestTime) + "",
				"WT.err_type", value.message });
	}

}
