/*
 * Receives the business detail list for the detail activity. On success the list goes to
 * applyOrderStatus; on error the loading layer is hidden and the page's product_ybl function is
 * called with '1'.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.view.View;

import com.welveren.gmcchh.core.beans.BusinessDetailBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

import java.util.ArrayList;

class ProductAreaListCallback implements ResultCallback<ArrayList<BusinessDetailBean>> {

	final ProductAreaOptimizationDetailActivity activity;

	ProductAreaListCallback(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final ArrayList<BusinessDetailBean> value) {
		activity.applyOrderStatus(value);
	}

	@Override
	public void onError(final ErrorBean value) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (!value.code.equals("000")) {
		}
		activity.webView.loadUrl("javascript:product_ybl('1')");
	}
}
