package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.onlineservice.data.entity.OnlineCustomerBean;
import com.welveren.mobile.util.ViewUtils;

/**
 * 客服入口地址：渠道参数加密后拼到地址上打开
 */
class OnlineCustomerRequestCallback implements ResultCallback<OnlineCustomerBean> {
	final OnlineCustomerWebActivity activity;

	OnlineCustomerRequestCallback(OnlineCustomerWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OnlineCustomerBean bean) {
		String url = bean.getUrl();
		if (TextUtils.isEmpty(url) || !url.contains("?")) {
			onError(new ErrorBean());
			return;
		}
		String channel = activity.parseChannelUrl(url);
		if (channel == null) {
			onError(new ErrorBean());
			return;
		}
		String params = activity.encodeParams(channel);
		activity.currentUrl = url.split("[?]")[0] + "?param=" + params;
		activity.webView.loadUrl(activity.currentUrl);
	}

	@Override
	public void onError(ErrorBean error) {
		if (!TextUtils.isEmpty(error.message)) {
			activity.reloadMessageView.setText(error.message);
		}
		ViewUtils.setOnlyViewVisible(activity.reloadButton, activity.contentLayout, activity.loadingSpinner);
	}
}
